/*
 * initAR stores the activity and screen size, then runs engine and tracker setup in a background
 * AsyncTask whose result reaches the control on the UI thread. Only after success is this object
 * registered for per-frame updates, which it forwards to the control. startAR, pauseAR, onResume
 * and stopAR then drive the camera and trackers, with mStarted deciding whether a pause, resume or
 * stop has a running camera to touch.
 */
package com.lanvarel.ispaapp.SampleApplication;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import com.vuforia.CameraDevice;
import com.vuforia.State;
import com.vuforia.Vuforia;

/**
 * Runs the AR engine for an activity: init off the UI thread, camera start/stop and the per-frame update.
 */
public class SampleApplicationSession implements Vuforia.UpdateCallback {

    private static final String LOGTAG = "Vuforia_Session";

    private final SampleApplicationControl mSessionControl;
    private Activity mActivity;
    /**
     * True once the camera has started; pauseAR leaves it set so onResume restarts the same
     * camera, while stopAR clears it.
     */
    private boolean mStarted = false;
    private int mCamera = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    public SampleApplicationSession(SampleApplicationControl sessionControl) {
        mSessionControl = sessionControl;
    }

    // Inits the engine, then the trackers and their data, and reports through onInitARDone.
    public void initAR(Activity activity, int screenOrientation) {
        mActivity = activity;
        mActivity.setRequestedOrientation(screenOrientation);
        storeScreenDimensions();
        Vuforia.setInitParameters(mActivity, Vuforia.GL_20);
        new InitVuforiaTask().execute();
    }

    private class InitVuforiaTask extends AsyncTask<Void, Void, SampleApplicationException> {
        @Override
        protected SampleApplicationException doInBackground(Void... params) {
            int progress;
            // Vuforia.init is called repeatedly until it reports 100 or a negative error code.
            do {
                progress = Vuforia.init();
            } while (progress >= 0 && progress < 100);
            if (progress < 0)
                return new SampleApplicationException(SampleApplicationException.INITIALIZATION_FAILURE,
                        "Failed to initialize Vuforia (code " + progress + ")");
            // The steps run in order, and the first failure ends setup with its code.
            if (!mSessionControl.doInitTrackers())
                return new SampleApplicationException(SampleApplicationException.INITIALIZATION_FAILURE,
                        "Failed to initialize the trackers");
            if (!mSessionControl.doLoadTrackersData())
                return new SampleApplicationException(SampleApplicationException.LOADING_TRACKERS_FAILURE,
                        "Failed to load the tracker data");
            return null;
        }

        @Override
        protected void onPostExecute(SampleApplicationException e) {
            // Without this registration, no onVuforiaUpdate calls reach the control.
            if (e == null)
                Vuforia.registerCallback(SampleApplicationSession.this);
            mSessionControl.onInitARDone(e);
        }
    }

    // Starts the camera and the trackers.
    public void startAR(int camera) {
        mCamera = camera;
        // On failure this returns with mStarted unchanged and no callback; the result of
        // doStartTrackers is not checked.
        if (!CameraDevice.getInstance().init(camera) || !CameraDevice.getInstance().start()) {
            Log.e(LOGTAG, "Unable to start the camera");
            return;
        }
        mSessionControl.doStartTrackers();
        mStarted = true;
        mSessionControl.onVuforiaStarted();
    }

    public void onResume() {
        // The engine resumes before the camera is restarted; onVuforiaResumed is called even when
        // nothing was started.
        Vuforia.onResume();
        if (mStarted)
            startAR(mCamera);
        mSessionControl.onVuforiaResumed();
    }

    public void pauseAR() throws SampleApplicationException {
        if (mStarted)
            stopCamera();
        Vuforia.onPause();
    }

    // Stops the camera, unloads and deinits the trackers and deinits the engine.
    public void stopAR() throws SampleApplicationException {
        if (mStarted)
            stopCamera();
        // Cleared first so a later onResume does not restart the camera; unload, deinit and engine
        // shutdown all run before any failure is thrown.
        mStarted = false;
        boolean unloaded = mSessionControl.doUnloadTrackersData();
        boolean deinited = mSessionControl.doDeinitTrackers();
        Vuforia.deinit();
        if (!unloaded || !deinited)
            throw new SampleApplicationException(SampleApplicationException.UNLOADING_TRACKERS_FAILURE,
                    "Failed to unload or deinitialize the trackers");
    }

    private void stopCamera() throws SampleApplicationException {
        boolean stopped = mSessionControl.doStopTrackers();
        // The camera is stopped and deinitialized even when stopping the trackers failed; the
        // exception comes after.
        CameraDevice.getInstance().stop();
        CameraDevice.getInstance().deinit();
        if (!stopped)
            throw new SampleApplicationException(SampleApplicationException.STOPPING_TRACKERS_FAILURE,
                    "Failed to stop the trackers");
    }

    public void onConfigurationChanged() {
        storeScreenDimensions();
    }

    private void storeScreenDimensions() {
        // Needs initAR to have set mActivity; until then both sizes stay 0.
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public void Vuforia_onUpdate(State state) {
        mSessionControl.onVuforiaUpdate(state);
    }
}
