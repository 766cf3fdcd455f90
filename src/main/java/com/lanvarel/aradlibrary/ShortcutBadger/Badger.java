package com.lanvarel.aradlibrary.ShortcutBadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Interface that represents a ShortcutBadger.
 *
 */
public interface Badger {

    /**
     * Execute the actual Badge the counter to specified value on the specified launcher.
     *
     * @param context Current context.
     * @param componentName The component of the current/specified activity.
     * @param badgeCount Current badge count.
     * @throws ShortcutBadgeException Whenever it RuntimeException or unexpected behavior has taken place.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * Gets a list of launcher packages that Badger.
     *
     * @return A list of supported launchers.
     */
    List<String> getSupportLaunchers();

}
