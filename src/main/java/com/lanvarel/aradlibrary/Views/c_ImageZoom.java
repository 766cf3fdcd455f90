/*
 * Draws through a single Matrix that three things change. a_Fit replaces it with a centred fit
 * whenever a drawable or size arrives, the pinch detector scales it about the fingers, and
 * single-finger moves translate it by the change since the last event. Any refit drops the user's
 * zoom and pan.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view with pinch zoom and drag; a new image (or size) is fitted to the center.
 */
public class c_ImageZoom extends AppCompatImageView {

    private Matrix a_Matrix;
    private ScaleGestureDetector a_ScaleDetector;
    private float a_LastX, a_LastY;

    public c_ImageZoom(Context context) {
        super(context);
        a_Init(context);
    }

    public c_ImageZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        a_Init(context);
    }

    private void a_Init(Context context) {
        a_Matrix = new Matrix();
        // The MATRIX scale type makes the view draw with the image matrix set here.
        setScaleType(ScaleType.MATRIX);
        a_ScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // No lower or upper zoom limit is applied.
                a_Matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(a_Matrix);
                return true;
            }
        });
        a_Fit();
    }

    private void a_Fit() {
        Drawable d = getDrawable();
        // Waits for a matrix, a drawable with a size and a laid-out view; a_Matrix is still null
        // when this is reached before a_Init.
        if (a_Matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        // A 200 by 100 image in a 400 by 400 view is scaled by 2 to 400 by 200 and moved down 100.
        a_Matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(a_Matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        a_Fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a_Fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        a_ScaleDetector.onTouchEvent(e);
        int a_Index = 0;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() == 1 && !a_ScaleDetector.isInProgress()) {
                    a_Matrix.postTranslate(e.getX() - a_LastX, e.getY() - a_LastY);
                    setImageMatrix(a_Matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position is taken from a finger that stays down,
                // so the next move does not jump.
                a_Index = e.getActionIndex() == 0 ? 1 : 0;
                break;
        }
        a_LastX = e.getX(a_Index);
        a_LastY = e.getY(a_Index);
        return true;
    }
}
