// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> mYVals;
    private String mLabel;
    private List<Integer> mColors = Collections.singletonList(Color.GRAY);
    private Typeface mValueTypeface;
    private float mValueTextSize = 10f;
    private boolean mDrawValues = true;
    private ValueFormatter mValueFormatter;

    public DataSet(List<T> yVals, String label) { mYVals = yVals == null ? new ArrayList<T>() : yVals; mLabel = label; }

    public List<T> getYVals() { return mYVals; }

    @Override public int getEntryCount() { return mYVals.size(); }

    @Override public T getEntryForIndex(int index) { return mYVals.get(index); }

    @Override public String getLabel() { return mLabel; }

    public void setLabel(String label) { mLabel = label; }

    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public List<Integer> getColors() { return mColors; }

    public void setColor(int color) { mColors = Collections.singletonList(color); }

    public void setColors(List<Integer> colors) { mColors = colors; }

    /**
     * Value typeface, text size, draw-values flag and formatter are only stored; nothing reads
     * them, whereas the library uses them for value labels.
     */
    public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
}
