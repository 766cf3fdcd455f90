/*
 * A TextInputLayout that sets its typeface from c_Font using a text-type code. The code is read
 * from the a_textTypeT attribute of the c_TextView styleable and defaults to -1.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.lanvarel.aradlibrary.Public.c_Font;
import com.lanvarel.aradlibrary.R;

public class c_TextInput extends TextInputLayout{

	/**
	 * Stays -1 when the view is built in code or the attribute is absent.
	 */
	public int a_textType 	= -1;

	public c_TextInput(Context context) {
		super(context);

		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	public c_TextInput(Context context, AttributeSet attrs)  {
		super(context, attrs);

		// The attribute must be read before setTypeface so that the XML value is used rather than
		// -1.
		a_getTextType(context, attrs);
		// Font loading is skipped in the layout editor preview.
		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	public c_TextInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		a_getTextType(context, attrs);
		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	private void a_getTextType(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.c_TextView, 0, 0);

		try {
			a_textType = typedArray.getInt(R.styleable.c_TextView_a_textTypeT, -1);
		} finally {
			typedArray.recycle();
		}
	}
}
