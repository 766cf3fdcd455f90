// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.components;

/**
 * Stored only: no code reads these, unlike the library.
 */
public class YAxis extends ComponentBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition mPosition;
    private float mAxisMinValue, mSpaceTop;
    private int mLabelCount;
    private boolean mForceLabels;

    public void setAxisMinValue(float min) { mAxisMinValue = min; }

    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }

    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }

    public void setSpaceTop(float percent) { mSpaceTop = percent; }
}
