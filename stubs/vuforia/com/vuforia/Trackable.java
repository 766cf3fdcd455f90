// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

public class Trackable {
    private final int mId;
    private final String mName;

    Trackable(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
