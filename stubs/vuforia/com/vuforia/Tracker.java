// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

public abstract class Tracker {
    boolean mStarted;

    public boolean start() {
        mStarted = true;
        return true;
    }

    public void stop() {
        mStarted = false;
    }
}
