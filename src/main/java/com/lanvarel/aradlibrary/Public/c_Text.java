/*
 * As a TextWatcher on one EditText, rewrites the text after each change so that the digits before
 * the first '.' are grouped in threes with commas, leaving the fraction as typed. a_getValue
 * strips the commas again.
 */
package com.lanvarel.aradlibrary.Public;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvarel.aradlibrary.Variables.c_PublicVariables;

/**
 * Groups the digits of an EditText with "," as one types; also gives the web API address.
 */
public class c_Text implements TextWatcher {

    public static String input = "";
    private final EditText a_EditText;

    public c_Text(EditText a_EditText) {
        this.a_EditText = a_EditText;
    }

    /** The web API address from the "aradlibrary.webApiUrl" setting, else c_PublicVariables.a_WebAPI_URL. */
    public static String PrivateMethod(String a_Input) {
        return System.getProperty("aradlibrary.webApiUrl", c_PublicVariables.a_WebAPI_URL);
    }

    public static String a_getValue(String a_Text) {
        return a_Text.replace(",", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        String a_Raw = a_getValue(s.toString());
        int a_Dot = a_Raw.indexOf('.');
        String a_Int = a_Dot < 0 ? a_Raw : a_Raw.substring(0, a_Dot);
        // The lookahead puts a comma after each digit that is followed by a multiple of three
        // digits up to the end: 1234567.891 becomes 1,234,567.891.
        String a_New = a_Int.replaceAll("(\\d)(?=(\\d{3})+$)", "$1,") + (a_Dot < 0 ? "" : a_Raw.substring(a_Dot));
        if (a_New.equals(s.toString())) return;
        // Detached while the text is set so this edit does not trigger the watcher again; the
        // equality check above ends the cycle when nothing changes.
        a_EditText.removeTextChangedListener(this);
        a_EditText.setText(a_New);
        a_EditText.setSelection(a_New.length());
        a_EditText.addTextChangedListener(this);
    }
}
