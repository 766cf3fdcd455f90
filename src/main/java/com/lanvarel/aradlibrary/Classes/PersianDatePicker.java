/*
 * Lays out three equal-width NumberPickers for the Persian year (1300 to 1500), month and day, and
 * fills them from today's Persian date. Whenever the year or month changes, the day picker's
 * maximum is reset to the length of the chosen month. getDisplayPersianDate turns the three values
 * back into a PersianCalendar.
 */
package com.lanvarel.aradlibrary.Classes;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Year, month and day pickers for a Persian date; starts at today.
 */
public class PersianDatePicker extends LinearLayout {

    public boolean displayMonthNames;
    private final NumberPicker a_Year, a_Month, a_Day;

    public PersianDatePicker(Context context, boolean a_DisplayMonthNames) {
        super(context);
        displayMonthNames = a_DisplayMonthNames;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        PersianCalendar a_Today = new PersianCalendar();
        a_Year = a_AddPicker(context, 1300, 1500, a_Today.getPersianYear());
        a_Month = a_AddPicker(context, 1, 12, a_Today.getPersianMonth());
        // The day picker gets its month-length maximum before today's day is set into it.
        a_Day = a_AddPicker(context, 1, 31, 1);
        a_SetDayRange();
        a_Day.setValue(a_Today.getPersianDay());
        NumberPicker.OnValueChangeListener a_Listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker lowers a current value that is above a new maximum, so day 31
                // becomes 30 when a 30-day month is picked.
                a_SetDayRange();
            }
        };
        a_Year.setOnValueChangedListener(a_Listener);
        a_Month.setOnValueChangedListener(a_Listener);
    }

    private NumberPicker a_AddPicker(Context context, int a_Min, int a_Max, int a_Value) {
        NumberPicker a_Picker = new NumberPicker(context);
        a_Picker.setMinValue(a_Min);
        a_Picker.setMaxValue(a_Max);
        a_Picker.setValue(a_Value);
        addView(a_Picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return a_Picker;
    }

    private void a_SetDayRange() {
        a_Day.setMaxValue(PersianCalendar.a_getMonthLength(a_Year.getValue(), a_Month.getValue()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read at attach time, so displayMonthNames may still be changed after construction; the
        // 12 names match the range 1 to 12.
        a_Month.setDisplayedValues(displayMonthNames ? PersianCalendar.a_MonthNames : null);
    }

    public PersianCalendar getDisplayPersianDate() {
        // Starts from now and moves by whole days, so the result carries the current time of day.
        PersianCalendar a_Date = new PersianCalendar();
        a_Date.setPersianDate(a_Year.getValue(), a_Month.getValue(), a_Day.getValue());
        return a_Date;
    }
}
