// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private boolean mDrawBarShadow, mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * The flag is only stored: drawData draws neither bar shadows nor value labels, unlike
     * MPAndroidChart, which honours both settings.
     */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public void setMaxVisibleValueCount(int count) { mMaxVisibleValueCount = count; }

    @Override
    protected void drawData(Canvas c) {
        float[] r = range();
        float slot = slotWidth(), bar = slot * 0.8f / mData.getDataSetCount();
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IBarDataSet s = mData.getDataSetByIndex(j);
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                float left = PAD + e.getXIndex() * slot + slot * 0.1f + j * bar;
                mPaint.setColor(s.getColor(i));
                c.drawRect(left, Math.min(yPx(e.getVal(), r), yPx(0, r)), left + bar, Math.max(yPx(e.getVal(), r), yPx(0, r)), mPaint);
            }
        }
    }
}
