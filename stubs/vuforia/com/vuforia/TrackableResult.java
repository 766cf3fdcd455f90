// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

/** getPose() is the model-view matrix (column-major): here a translation to the placed screen point. */
public class TrackableResult {
    private final Trackable mTrackable;
    private final Matrix44F mPose = new Matrix44F();

    TrackableResult(Trackable trackable, float x, float y) {
        mTrackable = trackable;
        float[] m = mPose.getData();
        m[0] = m[5] = m[10] = m[15] = 1f;
        m[12] = x;
        m[13] = y;
    }

    public Trackable getTrackable() {
        return mTrackable;
    }

    public Matrix44F getPose() {
        return mPose;
    }
}
