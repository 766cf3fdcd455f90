package com.lanvarel.ispaapp.SampleApplication;

import com.vuforia.State;

/**
 * Callback used by the renderer to draw each frame.
 */
public interface SampleAppRendererControl
{
    void renderFrame(State state, float[] projectionMatrix);
}
