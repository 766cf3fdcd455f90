/*
 * Extends the library LineChart with three constructors that only pass their arguments to the base
 * class, adding no behavior or state of its own.
 */
package com.lanvarel.aradlibrary.Charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class c_LineChart extends LineChart {
    public c_LineChart(Context context) {
        super(context);
    }

    public c_LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
