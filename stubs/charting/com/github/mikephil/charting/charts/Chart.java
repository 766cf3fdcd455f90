// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected static final float PAD = 10f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected T mData;
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private String mDescription = "", mNoDataText = "No chart data available.";
    /**
     * These settings are only stored; this stub draws no description, grid background, legend or
     * axes and handles no touch, unlike MPAndroidChart.
     */
    private boolean mDrawGridBackground = true, mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mPinchZoom, mAutoScaleMinMax;

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); mPaint.setTextAlign(Paint.Align.CENTER); }

    public T getData() { return mData; }

    public void setData(T data) { mData = data; invalidate(); }

    public void clearValues() { mData = null; invalidate(); }

    public void notifyDataSetChanged() { invalidate(); }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setDescription(String desc) { mDescription = desc; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMax = enabled; }

    public boolean isAutoScaleMinMaxEnabled() { return mAutoScaleMinMax; }

    /**
     * Both animate calls only request a redraw, unlike MPAndroidChart, which animates the values
     * over the given duration.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) { invalidate(); }

    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    @Override
    protected void onDraw(Canvas c) {
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setColor(Color.GRAY);
            c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
        } else drawData(c);
    }

    protected abstract void drawData(Canvas c);

    /** {min, max} of all values, with 0 always inside the range. */
    protected float[] range() {
        float lo = 0, hi = 0;
        for (IDataSet<? extends Entry> s : mData.getDataSets())
            for (int i = 0; i < s.getEntryCount(); i++) {
                lo = Math.min(lo, s.getEntryForIndex(i).getVal());
                hi = Math.max(hi, s.getEntryForIndex(i).getVal());
            }
        return new float[]{lo, hi > lo ? hi : lo + 1};
    }

    protected float yPx(float val, float[] r) { return getHeight() - PAD - (val - r[0]) / (r[1] - r[0]) * (getHeight() - 2 * PAD); }

    protected float slotWidth() { return (getWidth() - 2 * PAD) / Math.max(1, mData.getXVals().size()); }
}
