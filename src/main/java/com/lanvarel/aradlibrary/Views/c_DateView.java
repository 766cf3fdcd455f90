/*
 * Text field that opens a date picker dialog when tapped and writes the chosen Persian short date
 * into itself. Each constructor sets the typeface from c_Font and installs the same click
 * listener. The two constructors that receive attributes first read a_textType from the c_TextView
 * styleable, so the font matches the declared type.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import com.lanvarel.aradlibrary.Public.c_DatePicker;
import com.lanvarel.aradlibrary.Public.c_Font;
import com.lanvarel.aradlibrary.R;

public class c_DateView extends AppCompatEditText {
    /**
     * Stays -1 when the view is built from code or when the attribute is absent.
     */
    public int a_textType = -1;

    public c_DateView(Context context) {
        super(context);
        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final c_DatePicker a_DatePicker = new c_DatePicker(v.getContext());
                a_DatePicker.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This constructor and the next write the picked date with setText
                        // directly, while the three-argument constructor goes through a_setDate,
                        // which also trims the text.
                        setText(a_DatePicker.a_DP.getDisplayPersianDate().getPersianShortDate());
                    }
                });
                a_DatePicker.create().show();
            }
        });
    }

    public c_DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before the typeface so a_getTypeface sees the declared type rather than -1.
        this.a_getTextType(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final c_DatePicker a_DatePicker = new c_DatePicker(v.getContext());
                a_DatePicker.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(a_DatePicker.a_DP.getDisplayPersianDate().getPersianShortDate());
                    }
                });
                a_DatePicker.create().show();
            }
        });
    }

    public c_DateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.a_getTextType(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final c_DatePicker a_DatePicker = new c_DatePicker(v.getContext());
                a_DatePicker.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        a_setDate(a_DatePicker.a_DP.getDisplayPersianDate().getPersianShortDate());
                    }
                });
                a_DatePicker.create().show();
            }
        });
    }

    private void a_getTextType(Context context, AttributeSet attrs) {
        // Uses the c_TextView styleable and its a_textTypeT attribute, not a date-specific one;
        // recycling in finally returns the TypedArray even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.c_TextView, 0, 0);
        try {
            a_textType = a.getInt(R.styleable.c_TextView_a_textTypeT, -1);
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns the shown text as is, which is empty until a date is picked or set.
     */
    public String a_getDate() {
        return this.getText().toString();
    }

    public void a_setDate(String strDate) {
        // A case-insensitive "null" string, such as "NULL", clears the field; any other text is
        // shown trimmed. A null reference throws, since toString is called on it.
        if (strDate.toString().toLowerCase().equals("null")) {
            this.setText("");
        } else {
            this.setText(strDate.toString().trim());
        }
    }
}
