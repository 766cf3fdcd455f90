/*
 * Sets up the GL surface. init must run before a renderer is set. It picks an OpenGL ES 2 context
 * and an RGBA8888 config for a translucent surface, or RGB565 with no alpha for an opaque one,
 * plus the requested depth and stencil sizes.
 */
package com.vuforia.ispaapp.SampleApplication.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * OpenGL ES 2.0 surface of the AR screen.
 */
public class SampleApplicationGLView extends GLSurfaceView {

    public SampleApplicationGLView(Context context) {
        super(context);
    }

    public void init(boolean translucent, int depth, int stencil) {
        if (translucent)
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setEGLContextClientVersion(2);
        if (translucent)
            setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
        else
            setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
    }
}
