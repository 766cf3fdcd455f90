/*
 * Checkbox that applies a typeface from c_Font when constructed, skipping it in layout editor
 * preview.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.lanvarel.aradlibrary.Public.c_Font;

public class c_Checkbox extends AppCompatCheckBox {
    /**
     * None of the constructors read attributes, so the typeface is always requested with this
     * initial -1.
     */
    public int a_textType = -1;

    public c_Checkbox(Context context) {
        super(context);
        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
    }

    public c_Checkbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
    }

    public c_Checkbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            this.setTypeface(c_Font.a_getTypeface(context, a_textType));
        }
    }

}
