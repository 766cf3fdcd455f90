// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private float mSliceSpace, mSelectionShift;

    public PieDataSet(List<Entry> yVals, String label) { super(yVals, label); }

    public float getSliceSpace() { return mSliceSpace; }

    public void setSliceSpace(float space) { mSliceSpace = space; }

    public void setSelectionShift(float shift) { mSelectionShift = shift; }
}
