/*
 * Static string helpers: a fallback for null or empty values, parsing a bracketed list of numbers
 * into bytes, reversing separated parts, grouping digits for display with a currency word, and
 * finding the word at an EditText cursor. a_setCashFormat builds on a_setNumberFormat; the others
 * stand alone.
 */
package com.lanvarel.aradlibrary.Public;

import android.text.Spannable;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class c_String
{

    /**
     * Gives b_Object for null, or for any object equal to the empty string. If equals throws, ""
     * is returned instead of either argument.
     */
    public static Object a_ifNullorEmpty(Object a_Object, Object b_Object)
    {
        if (a_Object == null)
        {
            return b_Object;
        }
        try
        {
            if (a_Object.equals(""))
            {
                return b_Object;
            }
        }
        catch (Exception e)
        {
            return "";
        }
        return a_Object;
    }




    //---Get ByteArray From String -------------------------------------------
    //---e.g : Pic = c_String.b_GetByteArrayFromString("[84,89]"); ------------
    public static byte[] b_GetByteArrayFromString(String BytesAsString)
    {
        // The first and last characters are dropped without checking that they are brackets, so
        // "[84,89]" gives {84, 89}. Each part must lie in -128..127, or parseByte throws
        // NumberFormatException. "[]" yields one empty part, which also throws.
        String[] s = BytesAsString.substring(1, BytesAsString.length()-1).split(",");
        byte[] result = new byte[s.length];
        for (int i=0; i<s.length; i++){
            result[i] = Byte.parseByte(s[i].trim());
        }
        return result;
    }



    //----------------------------------------------------------------------
    public static String s_Reverce(String value, String Separate) {
        String res = "";
        // Separate is a regex, so "." must be passed as "\\.". For example, "a/b/c" with "/" gives
        // "c/b/a". Trailing empty parts are dropped by split. The parts are joined again with the
        // text the regex matched, so "\\." joins with ".".
        String[] temp = value.split(Separate);
        Matcher sep = Pattern.compile(Separate).matcher(value);
        String sepText = sep.find() ? sep.group() : Separate;
        for (int i = temp.length - 1; i >= 0; i--) {
            if (i == 0) {
                res = res + temp[i];
            } else {
                res = res + temp[i] + sepText;
            }
        }
        return res;
    }



    //---------------------------------------------------------------------------------------------
    public static String a_setCashFormat(Object a_Object) {
        String numberString="";
        try {
                numberString = a_setNumberFormat(a_Object);
                // A space and a fixed currency word are appended. If a_setNumberFormat returned
                // "", the result is the space and the word alone.
                numberString = numberString + " " + "\u0631\u06cc\u0627\u0644";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            numberString = "";
        }
        return numberString;
    }



    //-----------------------------------------------------------------------------------
    //decimal number format
    public static String a_setNumberFormat(Object a_Object) {
        String numberString = "";
        try {
            // Text that already contains a comma, or is shorter than four characters, is returned
            // unchanged; for example, "999" stays "999".
            if (a_Object.toString().contains(","))
            {
                numberString = a_Object.toString();
            }
            else if (a_Object.toString().length() < 4)
            {
                numberString = a_Object.toString();

            }
            else
            {
                numberString = a_Object.toString();
                DecimalFormat decimalFormat = new DecimalFormat("#,###");
                // Parsing uses the default locale, and the "#,###" pattern drops the fraction with
                // rounding. In a locale with '.' as the decimal point, "1234567" gives "1,234,567"
                // and "1234.56" gives "1,235".
                Number number = NumberFormat.getInstance(Locale.getDefault()).parse(numberString);
                numberString = decimalFormat.format(number);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null argument or unparseable text ends here with "".
            numberString = "";
        }
        return numberString;
    }





    //-------------------------------------------------------------------------------------------------
    //---Get Current Word from EditText-
    public static String b_getCurrentWord(EditText editText) {
        String incoming = "", edtTxt = "";
        Spannable spannable = editText.getText();
        int cursorPosition = editText.getSelectionStart();
        boolean match = false;

        Pattern p = Pattern.compile("\\w+");
        Matcher m = p.matcher(spannable);

        while (m.find()) {
            int startIndex = m.start();
            int endIndex = m.end();
            // Both ends are inclusive, so a cursor just after a word still selects it. For "hello
            // world" with the cursor at 5, the first match "hello" wins. Java's \w matches only
            // ASCII letters, digits and underscore by default.
            if ((startIndex <= cursorPosition) && (cursorPosition <= endIndex)) {
                match = true;
                edtTxt = spannable.subSequence(startIndex, endIndex).toString().trim();
                break;
            }
        }

        if (match) {
            incoming = edtTxt;
        }
        // Returns "" when the cursor touches no word, including when there is no selection and
        // getSelectionStart is -1.
        return incoming;
    }
}
