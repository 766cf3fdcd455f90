/*
 * Maps a numeric font code and a bold flag to a typeface loaded from the app's assets.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.Context;
import android.graphics.Typeface;

public class c_Font {

    public static Typeface a_getTypeface(Context a_Context, int a_FontName){
        return  a_getTypeface(a_Context, a_FontName , 0);
    }

    public static Typeface a_getTypeface(Context a_Context, int a_FontName , int a_FontBold){
        String MidName = "";
        // Only 1 adds the bold suffix; any other value loads the regular file.
        if (a_FontBold == 1){
            MidName = "_bold";
        }

        // Codes 2 and 3 choose the irsans_en file and every other code, listed or not, the
        // irsans_fa file; (2, 1) loads fonts/irsans_en_bold.ttf.
        switch (a_FontName){
            case 0://fa1
            case 1://fa2
            case 4://fa3
            case 5://fa4
            case 6://fa5
            case 7://fa6
                return Typeface.createFromAsset(a_Context.getAssets(),"fonts/irsans_fa" + MidName + ".ttf");
            case 2://en1
            case 3://en2
                return Typeface.createFromAsset(a_Context.getAssets(),"fonts/irsans_en" + MidName + ".ttf");
            default:
                return Typeface.createFromAsset(a_Context.getAssets(),"fonts/irsans_fa" + MidName + ".ttf");
        }
    }

}
