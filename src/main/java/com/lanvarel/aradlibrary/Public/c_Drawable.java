package com.lanvarel.aradlibrary.Public;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public class c_Drawable {




    /**
     * Tints two copies of one drawable resource and combines them in a state list. The
     * a_PressColor copy is used for "pressed", and the a_NoPressColor copy for "disabled" and
     * "not pressed".
     */
    public static void a_ChangeDrwColor(View a_View, int a_DrawableName, int a_PressColor,  int a_NoPressColor){
        Drawable drw;
        Drawable drwlight;
        drwlight =a_View.getResources().getDrawable(a_DrawableName).mutate();
        // Each copy is mutated, so its filter reaches neither the other copy nor other users of the
        // resource. LightingColorFilter multiplies each channel by the color and adds black (zero),
        // so white areas take the color and black areas stay black.
        drwlight.setColorFilter(new LightingColorFilter(a_View.getResources().getColor(a_PressColor), Color.BLACK));

        drw= a_View.getResources().getDrawable(a_DrawableName).mutate();
        drw.setColorFilter(new LightingColorFilter(a_View.getResources().getColor(a_NoPressColor), Color.BLACK));

        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so this order decides which copy
        // is shown.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, drw); //disabled
        drawable.addState(new int[]{android.R.attr.state_pressed}, drwlight); //pressed
        drawable.addState(new int[]{}, drw); //not pressed

        if (Build.VERSION.SDK_INT <= 16) {
            a_View.setBackground(drawable);
        } else {
            a_View.setBackground(drawable);

        }

    }
}
