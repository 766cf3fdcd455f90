/*
 * Implemented by the activity that SampleApplicationSession drives; each tracker step returns
 * false on failure.
 */
package com.lanvarel.ispaapp.SampleApplication;

import com.vuforia.State;

/**
 * Callbacks the AR session makes on its activity.
 */
public interface SampleApplicationControl {
    boolean doInitTrackers();

    boolean doLoadTrackersData();

    boolean doStartTrackers();

    boolean doStopTrackers();

    boolean doUnloadTrackersData();

    boolean doDeinitTrackers();

    /**
     * Gets null when the engine and tracker setup all succeeded.
     */
    void onInitARDone(SampleApplicationException e);

    void onVuforiaUpdate(State state);

    void onVuforiaResumed();

    void onVuforiaStarted();
}
