// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

/** STORAGE_APPRESOURCE: the path is read from the app's assets. */
public final class STORAGE_TYPE {
    public static final int STORAGE_APPRESOURCE = 1;
}
