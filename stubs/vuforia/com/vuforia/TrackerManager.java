// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();
    private ObjectTracker mObjectTracker;

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public synchronized Tracker initTracker(int type) {
        // Only the object tracker type exists here; every other type gives null.
        if (type != ObjectTracker.getClassType() || !Vuforia.sInitialized) return null;
        if (mObjectTracker == null) mObjectTracker = new ObjectTracker();
        return mObjectTracker;
    }

    public synchronized Tracker getTracker(int type) {
        return type == ObjectTracker.getClassType() ? mObjectTracker : null;
    }

    public synchronized boolean deinitTracker(int type) {
        if (getTracker(type) == null) return false;
        mObjectTracker = null;
        return true;
    }
}
