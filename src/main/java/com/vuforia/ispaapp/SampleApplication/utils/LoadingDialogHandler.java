/*
 * Turns SHOW_LOADING_DIALOG and HIDE_LOADING_DIALOG messages into visibility changes of a
 * container view, and it handles them on the main looper. The activity is held only weakly. A
 * message is dropped when the activity has been collected or is finishing, or when no container
 * has been assigned, so callers must set mLoadingDialogContainer before they send anything.
 */
package com.vuforia.ispaapp.SampleApplication.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Shows or hides the activity's loading indicator on the UI thread.
 */
public final class LoadingDialogHandler extends Handler {
    public static final int HIDE_LOADING_DIALOG = 0;
    public static final int SHOW_LOADING_DIALOG = 1;

    private final WeakReference<Activity> mActivity;
    /**
     * Assigned by the caller after construction. While it is null, every message is ignored.
     */
    public View mLoadingDialogContainer;

    public LoadingDialogHandler(Activity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing() || mLoadingDialogContainer == null)
            return;
        if (msg.what == SHOW_LOADING_DIALOG)
            mLoadingDialogContainer.setVisibility(View.VISIBLE);
        else if (msg.what == HIDE_LOADING_DIALOG)
            mLoadingDialogContainer.setVisibility(View.GONE);
    }
}
