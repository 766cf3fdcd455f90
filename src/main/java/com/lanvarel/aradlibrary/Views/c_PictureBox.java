/*
 * An image view that can open a zoom dialog when tapped. The XML constructors read zoom and rotate
 * flags from attributes, and the Boolean constructor sets only the zoom flag. When zoom is on, the
 * view registers itself as its own click listener, and onClick builds a cPicZoom_dlg from this
 * view and the rotate flag. The image setters hand off to the platform setters, and a_hasImage
 * reports whether a bitmap is shown.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.lanvarel.aradlibrary.Layout.cPicZoom_dlg;
import com.lanvarel.aradlibrary.Public.c_Image;
import com.lanvarel.aradlibrary.R;

public class c_PictureBox
        extends AppCompatImageView
        implements View.OnClickListener {

	public Context a_Context;

	/**
	 * Only the value 1 turns a feature on; 0 or any other value leaves it off. The zoom flag is
	 * checked only in the constructors, so changing it later does not add or remove the click
	 * listener.
	 */
	public int      a_EnableZoom    = 0,
	                a_EnableRotate  = 0;

	/**
	 * Both flags stay 0, so tapping this view does nothing until a listener is set.
	 */
	public c_PictureBox(Context context) {
		super(context);
		a_Context = context;
	}

	public c_PictureBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		a_Context = context;
		a_getAttr(context, attrs);

		if (a_EnableZoom == 1)
			setOnClickListener(this);
	}

	public c_PictureBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a_Context = context;
		a_getAttr(context, attrs);

		if (a_EnableZoom == 1)
			setOnClickListener(this);
	}

	/**
	 * The rotate flag stays 0 here, so the zoom dialog always opens with rotation off.
	 */
	public c_PictureBox(Context context, Boolean EnableZoom) {
		super(context);
		a_Context = context;

		if (EnableZoom) {
			a_EnableZoom = 1;
			setOnClickListener(this);
		}
	}

	private void a_getAttr(Context context, AttributeSet attrs) {
		// Attributes missing from the XML fall back to 0. The finally block recycles the
		// TypedArray even if a read throws.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.c_PictureBox, 0, 0);

		try {
			a_EnableZoom = typedArray.getInt(R.styleable.c_PictureBox_a_EnableZoom, 0);
			a_EnableRotate = typedArray.getInt(R.styleable.c_PictureBox_a_EnableRotate, 0);
		}
		finally {
			typedArray.recycle();
		}
	}

	/**
	 * @param a_ResImage int
	 */
	public void a_setResImage(int a_ResImage) {
		setImageResource(a_ResImage);
	}

	/**
	 * @param a_Name String
	 */
	public void a_setResImage(String a_Name) {
		// The name is lowercased before lookup, so "Logo" resolves the drawable "logo". The id
		// comes from the app's own package.
		int a_ResImage = getResources().getIdentifier(a_Name.toLowerCase(), "drawable", a_Context.getPackageName());
		a_setResImage(a_ResImage);
	}

	/**
	 * @param a_Bitmap Bitmap
	 */
	public void a_setResImage(Bitmap a_Bitmap) {
		setImageBitmap(a_Bitmap);
	}

	/**
	 * @param a_Drawable Drawable
	 */
	public void a_setResImage(Drawable a_Drawable) {
		setImageDrawable(a_Drawable);
	}

	public void a_setURLImage(String a_URL) {
		c_Image.a_getImageFromURL(this, a_URL);
	}

	public Boolean a_hasImage() {
		Drawable        a_Drawable = getDrawable();
		// Only a BitmapDrawable that holds a non-null bitmap counts, so vector or colour drawables
		// report false even when visible.
		BitmapDrawable  a_BitmapDrawable = (a_Drawable instanceof BitmapDrawable) ? ((BitmapDrawable) a_Drawable) : null;
		Bitmap          a_Bitmap = (a_BitmapDrawable == null) ? null : a_BitmapDrawable.getBitmap();

		return (a_Bitmap == null) ? false : true;
	}

	@Override
	public void onClick(View view) {
		cPicZoom_dlg    a_ZoomDialog;

		// A rotate flag of 1 passes true to the dialog; any other value passes false.
		if (a_EnableRotate == 1)
			a_ZoomDialog = new cPicZoom_dlg(view.getContext(), this, true);
		else
			a_ZoomDialog = new cPicZoom_dlg(view.getContext(), this, false);

		a_ZoomDialog.show();
	}
}
