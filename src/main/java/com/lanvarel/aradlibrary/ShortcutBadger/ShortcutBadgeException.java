package com.lanvarel.aradlibrary.ShortcutBadger;

/**
 * Exception to be thrown whenever it RuntimeException or unexpected behavior has taken place
 * while trying to apply a badge counter to the specific launcher.
 *
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    /**
     * Keeps the original exception as the cause, so its stack trace stays attached to the launcher
     * failure.
     */
    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }

}
