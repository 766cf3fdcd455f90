// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private int mFillAlpha, mCircleColor = Color.GRAY;
    private float mLineWidth = 1f, mCircleRadius = 4f;
    private boolean mDrawCircles = true, mDrawCircleHole = true, mDrawFilled;

    public LineDataSet(List<Entry> yVals, String label) { super(yVals, label); }

    /**
     * Fill alpha, circle-hole and filled-area flags are stored but never read here, unlike the
     * library, which draws them.
     */
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }

    public void setCircleColor(int color) { mCircleColor = color; }

    @Override public int getCircleColor() { return mCircleColor; }

    public void setLineWidth(float width) { mLineWidth = width; }

    @Override public float getLineWidth() { return mLineWidth; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    @Override public float getCircleRadius() { return mCircleRadius; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
}
