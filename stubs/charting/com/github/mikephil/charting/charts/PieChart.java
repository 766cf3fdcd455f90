// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues, mDrawHole = true;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f;
    private OnChartValueSelectedListener mListener;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Stored only: this stub draws no slice values or labels, so percent mode changes nothing,
     * unlike the library.
     */
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public void setHoleRadius(float percent) { mHoleRadius = percent; }

    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }

    /**
     * The listener is kept but never called here, whereas the library calls it when a slice is
     * tapped.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }

    @Override
    protected void drawData(Canvas c) {
        PieDataSet s = mData.getDataSetByIndex(0);
        float total = 0, angle = -90f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        float rad = Math.min(cx, cy) - PAD;
        for (int i = 0; i < s.getEntryCount(); i++) total += Math.abs(s.getEntryForIndex(i).getVal());
        RectF oval = new RectF(cx - rad, cy - rad, cx + rad, cy + rad);
        for (int i = 0; i < s.getEntryCount() && total > 0; i++) {
            float sweep = Math.abs(s.getEntryForIndex(i).getVal()) / total * 360f;
            mPaint.setColor(s.getColor(i));
            c.drawArc(oval, angle + s.getSliceSpace() / 2, Math.max(0, sweep - s.getSliceSpace()), true, mPaint);
            angle += sweep;
        }
        if (mDrawHole && mHoleRadius > 0) {
            mPaint.setColor(0x64FFFFFF);
            c.drawCircle(cx, cy, rad * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(Color.WHITE);
            c.drawCircle(cx, cy, rad * mHoleRadius / 100f, mPaint);
        }
    }
}
