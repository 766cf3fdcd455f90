// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<String> mXVals;
    private final List<T> mDataSets;
    private Typeface mValueTypeface;
    private int mValueTextColor;
    private float mValueTextSize = 10f;
    private boolean mDrawValues = true, mHighlightEnabled = true;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<String> getXVals() { return mXVals; }

    public List<T> getDataSets() { return mDataSets; }

    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    public int getDataSetCount() { return mDataSets.size(); }

    public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }

    public void setValueTextColor(int color) { mValueTextColor = color; }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    /**
     * Stored only, unlike the library, which passes this to every data set; the other value
     * setters here are likewise never read.
     */
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    public boolean isHighlightEnabled() { return mHighlightEnabled; }
}
