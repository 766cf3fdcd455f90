/*
 * Builds an alert dialog around a Persian date picker view with a cancel and a select button. In
 * the one-argument form the select button stores the picker's shown date, as a short Persian date
 * string, in a_Result, which the caller reads after the dialog closes. In the two-argument form
 * the dialog shows a picker the caller supplies, and both buttons only dismiss, so the date is
 * read from that picker.
 */
package com.lanvarel.aradlibrary.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvarel.aradlibrary.Classes.PersianDatePicker;

public class c_DatePicker extends AlertDialog.Builder {
    public String a_Result;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * builder's context here.
     */
    public final PersianDatePicker a_DP = new PersianDatePicker(getContext(), true);

    public c_DatePicker(Context context){
        super(context);
        this.a_DP.displayMonthNames=true;
        this.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        this.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                a_Result=a_DP.getDisplayPersianDate().getPersianShortDate();
                dialog.dismiss();
            }
        });

        this.setView(a_DP);
    }

    public c_DatePicker(Context a_Context, PersianDatePicker a_DatePicker) {
        super(a_Context);

        this.setNegativeButton("انصراف", new DialogInterface.OnClickListener() { //:No
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        this.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() { //:Done
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        this.setView(a_DatePicker);
    }
}
