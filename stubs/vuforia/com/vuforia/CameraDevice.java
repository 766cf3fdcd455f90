// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The camera sees only what placeTarget put in front of it: a data-set target by name, its centre at
 * screen pixel (x, y), facing the camera (the pose is a pure translation to (x, y, 0)).
 */
public class CameraDevice {
    public static final class FOCUS_MODE {
        public static final int FOCUS_MODE_NORMAL = 0;
        public static final int FOCUS_MODE_TRIGGERAUTO = 1;
        public static final int FOCUS_MODE_CONTINUOUSAUTO = 2;
    }

    private static final CameraDevice INSTANCE = new CameraDevice();
    private static final Map<String, float[]> sPlaced = new ConcurrentHashMap<>();
    private boolean mInitialized;
    boolean mStarted;

    public static CameraDevice getInstance() {
        return INSTANCE;
    }

    public static void placeTarget(String name, float x, float y) {
        sPlaced.put(name, new float[]{x, y});
    }

    public static void clearTargets() {
        sPlaced.clear();
    }

    static float[] placed(String name) {
        return sPlaced.get(name);
    }

    public boolean init(int camera) {
        mInitialized = Vuforia.sInitialized;
        return mInitialized;
    }

    public boolean deinit() {
        mInitialized = false;
        return true;
    }

    public boolean start() {
        mStarted = mInitialized;
        return mStarted;
    }

    public boolean stop() {
        mStarted = false;
        return true;
    }

    public boolean setFocusMode(int mode) {
        return mStarted;
    }

    public boolean setFlashTorchMode(boolean on) {
        return mStarted;
    }
}
