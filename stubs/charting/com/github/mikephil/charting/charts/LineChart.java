// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas c) {
        float[] r = range();
        float slot = slotWidth();
        // Only the path and filled circles are drawn; the library's area fill, circle holes and
        // value labels have no counterpart here.
        for (ILineDataSet s : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                float x = PAD + (e.getXIndex() + 0.5f) * slot, y = yPx(e.getVal(), r);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
                if (s.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(s.getCircleColor());
                    c.drawCircle(x, y, s.getCircleRadius(), mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(s.getLineWidth());
            mPaint.setColor(s.getColor(0));
            c.drawPath(path, mPaint);
        }
    }
}
