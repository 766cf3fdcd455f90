// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

import java.util.ArrayList;
import java.util.List;

/**
 * begin() takes a camera frame: the placed targets of the active data sets are tracked while the camera
 * and the object tracker run (at most the HINT_MAX_SIMULTANEOUS_IMAGE_TARGETS count); the update callback
 * gets the same State.
 */
public class Renderer {
    private static final Renderer INSTANCE = new Renderer();

    public static Renderer getInstance() {
        return INSTANCE;
    }

    public State begin() {
        List<TrackableResult> results = new ArrayList<>();
        ObjectTracker tracker = (ObjectTracker) TrackerManager.getInstance().getTracker(ObjectTracker.getClassType());
        if (tracker != null && tracker.mStarted && CameraDevice.getInstance().mStarted && !Vuforia.sPaused)
            for (DataSet dataSet : tracker.mActive)
                for (ImageTarget target : dataSet.mTargets) {
                    float[] at = CameraDevice.placed(target.getName());
                    if (at != null && results.size() < Vuforia.sMaxImageTargets)
                        results.add(new TrackableResult(target, at[0], at[1]));
                }
        State state = new State(results);
        Vuforia.update(state);
        return state;
    }
}
