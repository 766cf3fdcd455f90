// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class ComponentBase {
    protected boolean mEnabled = true;
    protected Typeface mTypeface;
    protected int mTextColor;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public void setTypeface(Typeface tf) { mTypeface = tf; }

    public void setTextColor(int color) { mTextColor = color; }

    public void setTextSize(float size) { mTextSize = size; }
}
