/*
 * Image view with overloads that load an image from a resource id, a drawable name, a Bitmap, a
 * Drawable or a URL, the last through c_Image.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lanvarel.aradlibrary.Public.c_Image;

public class c_ImageView extends AppCompatImageView {
    public Context a_Context;

    public c_ImageView(Context context) {
        super(context);
        a_Context = context;
    }

    public c_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a_Context = context;
    }

    public c_ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a_Context = context;
    }

    public void a_setResImage(int a_ResId) {
        setImageResource(a_ResId);
    }

    public void a_setResImage(String a_ResName) {
        // The name is lowercased and resolved as a drawable in this app's package, so "Logo" finds
        // the same id as "logo"; getIdentifier returns 0 when no such drawable exists.
        a_setResImage(getResources().getIdentifier(a_ResName.toLowerCase(), "drawable", a_Context.getPackageName()));
    }

    public void a_setResImage(Bitmap a_Bitmap) {
        this.setImageBitmap(a_Bitmap);
    }

    public void a_setResImage(Drawable a_Drawable) {
        this.setImageDrawable(a_Drawable);
    }

    public void a_setURLImage(String a_URL){
        c_Image.a_getImageFromURL(this, a_URL);
    }
}
