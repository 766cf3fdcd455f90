/*
 * Returns the width in pixels of an activity's default display, read through its window manager
 * into a DisplayMetrics.
 */
package com.lanvarel.aradlibrary.Public;

import android.app.Activity;
import android.util.DisplayMetrics;

public class c_Screen {

    public static int a_getWidth_pixel(Activity a_Activity) {
        DisplayMetrics a_Metrics = new DisplayMetrics();
        a_Activity.getWindowManager().getDefaultDisplay().getMetrics(a_Metrics);
        return a_Metrics.widthPixels;
    }
}
