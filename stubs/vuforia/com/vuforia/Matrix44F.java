// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

/** A 4x4 matrix in OpenGL column-major order. */
public class Matrix44F {
    private final float[] mData = new float[16];

    public float[] getData() {
        return mData;
    }
}
