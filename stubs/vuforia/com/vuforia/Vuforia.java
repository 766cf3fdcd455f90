// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/** Init needs no licence key; it fails (INIT_NO_CAMERA_ACCESS) while the CAMERA permission is not granted. */
public class Vuforia {
    public static final int GL_20 = 1;
    public static final int INIT_ERROR = -1;
    public static final int INIT_NO_CAMERA_ACCESS = -2;

    public interface UpdateCallback {
        void Vuforia_onUpdate(State state);
    }

    static Activity sActivity;
    static boolean sInitialized, sPaused;
    static int sMaxImageTargets = 1;
    private static UpdateCallback sCallback;

    public static void setInitParameters(Activity activity, int flags) {
        sActivity = activity;
    }

    /** Returns the init progress: 100 when done, a negative INIT_ code on failure. */
    public static int init() {
        if (sActivity == null) return INIT_ERROR;
        if (sActivity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return INIT_NO_CAMERA_ACCESS;
        sInitialized = true;
        return 100;
    }

    public static void deinit() {
        sInitialized = false;
        sCallback = null;
        sMaxImageTargets = 1;
    }

    public static boolean requiresAlpha() {
        return false;
    }

    public static boolean setHint(int hint, int value) {
        if (hint != HINT.HINT_MAX_SIMULTANEOUS_IMAGE_TARGETS || value < 1) return false;
        sMaxImageTargets = value;
        return true;
    }

    public static void registerCallback(UpdateCallback callback) {
        sCallback = callback;
    }

    public static void onResume() {
        sPaused = false;
    }

    public static void onPause() {
        sPaused = true;
    }

    static void update(State state) {
        UpdateCallback callback = sCallback;
        if (callback != null) callback.Vuforia_onUpdate(state);
    }
}
