/*
 * A ToggleButton that sets its typeface from c_Font using a text-type code read from XML, with a
 * default of -1.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.lanvarel.aradlibrary.Public.c_Font;
import com.lanvarel.aradlibrary.R;

public class c_ToggleButton extends ToggleButton {

	public int a_textType 	= -1;

	public c_ToggleButton(Context context) {
		super(context);

		// Skipped in the layout editor preview. A button built in code keeps the default code -1.
		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	public c_ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The attribute is read before setTypeface so that the XML value is used.
		a_getTextType(context, attrs);

		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	public c_ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		a_getTextType(context, attrs);

		if (!isInEditMode())
			setTypeface(c_Font.a_getTypeface(context, a_textType));
	}

	private void a_getTextType(Context context, AttributeSet attrs) {
		// This reads the c_Button styleable and its a_textTypeB attribute, not the c_TextView one.
		// Layouts must use that attribute name for this view.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.c_Button, 0, 0);

		try {
			a_textType = typedArray.getInt(R.styleable.c_Button_a_textTypeB, -1);
		} finally {
			typedArray.recycle();
		}
	}
}
