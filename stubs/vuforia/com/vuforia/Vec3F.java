// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

public class Vec3F {
    private float[] mData = new float[3];

    public float[] getData() {
        return mData;
    }

    public void setData(float[] data) {
        mData = data.clone();
    }
}
