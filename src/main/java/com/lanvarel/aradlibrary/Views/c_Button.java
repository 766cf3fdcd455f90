/*
 * Sets a font through c_Font.a_getTypeface, chosen by the text type read from the XML attribute
 * a_textTypeB. The type is -1 when the attribute is absent or the button is built from code.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lanvarel.aradlibrary.Public.c_Font;
import com.lanvarel.aradlibrary.R;

public class c_Button extends AppCompatButton {

	public int a_textType 	= -1;

	public c_Button(Context context) {
		super(context);
		// Skipped in the layout editor, where the font is not loaded.
		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	public c_Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		a_getTextType(context, attrs);
		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	public c_Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a_getTextType(context, attrs);
		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	private void a_getTextType(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.c_Button, 0, 0);
		// recycle in finally returns the TypedArray even if reading fails.
		try {
			a_textType = typedArray.getInt(R.styleable.c_Button_a_textTypeB, -1);
		} finally {
			typedArray.recycle();
		}
	}
}
