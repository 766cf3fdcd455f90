/*
 * Makes a view blink by looping a fade animation on it.
 */
package com.lanvarel.aradlibrary.Public;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class c_Animation {

    //--- بخش متدهای سراسری ---
    public static void a_Blinking(View view, long duration)
    {
        // Fades from 10% to full opacity; REVERSE with INFINITE repeats keeps it pulsing until the
        // view's animation is cleared.
        Animation animation =    new AlphaAnimation((float) 0.1, 1);
        animation.setDuration(duration);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
