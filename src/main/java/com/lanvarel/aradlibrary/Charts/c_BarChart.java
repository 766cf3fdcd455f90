/*
 * Extends the library BarChart with three constructors that pass straight to the base class, plus
 * a_ClearData, which wipes the chart's values by calling clearValues.
 */
package com.lanvarel.aradlibrary.Charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

public class c_BarChart extends BarChart {
    public c_BarChart(Context context) {
        super(context);
    }

    public c_BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void a_ClearData(){
        clearValues();
    }

}
