// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

public final class HINT {
    public static final int HINT_MAX_SIMULTANEOUS_IMAGE_TARGETS = 0;
}
