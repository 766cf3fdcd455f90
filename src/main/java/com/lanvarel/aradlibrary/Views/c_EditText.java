/*
 * Edit text whose input mode and typeface follow an a_textType attribute read from the c_EditText
 * styleable. It adds helpers that set the text from mixed value types and read it back either raw
 * or through c_Text.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lanvarel.aradlibrary.Public.c_Font;
import com.lanvarel.aradlibrary.Public.c_Text;
import com.lanvarel.aradlibrary.R;

import java.text.DecimalFormat;
import java.util.HashMap;

public class c_EditText extends EditText {

    public int a_textType = -1;

    public c_EditText(Context context) {
        // Built from code, no attribute is read, so the type stays -1 and no numeric setup
        // happens.
        super(context);
        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
    }

    public c_EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.a_getTextType(context, attrs);
        // Types 0 and 2 get numeric input plus a c_Text watcher, type 5 gets numeric input only,
        // and any other value, including the default -1, leaves the input type unchanged.
        switch (a_textType) {
            case 0:
            case 2:
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.addTextChangedListener(new c_Text(this));
                break;
            case 5:
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
    }

    public c_EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.a_getTextType(context, attrs);
        switch (a_textType) {
            case 0:
            case 2:
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.addTextChangedListener(new c_Text(this));
                break;
            case 5:
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
    }

    private void a_getTextType(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.c_EditText, 0, 0);
        try {
            a_textType = a.getInt(R.styleable.c_EditText_a_textTypeE, -1);
        } finally {
            a.recycle();
        }
    }

    public String a_getText() {
        return this.getText().toString();
    }

    public String a_getValue() {
        return c_Text.a_getValue(this.getText().toString());
    }

    public void a_setText(Object value) {
        // The text "null" in any case clears the field before the type checks run; a null argument
        // throws.
        if (value.toString().toLowerCase().equals("null")) {
            this.setText("");
        } else {
            if (value instanceof Number) {
                // The all-# pattern prints no grouping separators and no decimals, rounding half
                // to even: 1234.5 gives "1234", 1234.6 gives "1235", and the Double 1.0E7 gives
                // "10000000" instead of scientific notation.
                this.setText(new DecimalFormat("############").format(Double.parseDouble(value.toString())));
            } else if (value instanceof String) {
                this.setText(value.toString());
            } else if (value instanceof HashMap) {
                this.setText(value.toString());
            } else {
                // Values that are not a Number, String or HashMap clear the field.
                this.setText("");
            }
        }

    }
}
