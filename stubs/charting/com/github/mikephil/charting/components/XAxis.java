// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.components;

/**
 * Settings go to private fields no code reads, unlike the library's axis.
 */
public class XAxis extends ComponentBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition mPosition;
    private float[] mGridDash;
    private int mLabelsToSkip;
    private float mLabelRotationAngle;
    private boolean mDrawGridLines = true;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { mGridDash = new float[]{lineLength, spaceLength, phase}; }

    public void setLabelsToSkip(int count) { mLabelsToSkip = count; }

    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }

    public void setPosition(XAxisPosition pos) { mPosition = pos; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
}
