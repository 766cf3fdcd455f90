// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE }

    private LegendForm mForm;
    private float mFormSize, mXEntrySpace;

    public void setForm(LegendForm form) { mForm = form; }

    public void setFormSize(float size) { mFormSize = size; }

    public void setXEntrySpace(float space) { mXEntrySpace = space; }
}
