/*
 * Carries one of four failure codes, with a description that is also the exception message.
 */
package com.lanvarel.ispaapp.SampleApplication;

/**
 * An AR session failure: one of the codes below and a message.
 */
public class SampleApplicationException extends Exception {
    public static final int INITIALIZATION_FAILURE = 0;
    public static final int LOADING_TRACKERS_FAILURE = 1;
    public static final int STOPPING_TRACKERS_FAILURE = 2;
    public static final int UNLOADING_TRACKERS_FAILURE = 3;

    private final int mCode;
    private final String mString;

    public SampleApplicationException(int code, String description) {
        super(description);
        mCode = code;
        mString = description;
    }

    /**
     * Codes thrown by SampleApplicationSession are the constants above.
     */
    public int getCode() {
        return mCode;
    }

    /**
     * The same text given to the constructor and returned by getMessage().
     */
    public String getString() {
        return mString;
    }
}
