/*
 * Re-arms the notification polling alarm on any broadcast it receives by calling
 * NotificationEventReceiver.setupAlarm.
 */
package com.lanvarel.ispaapp.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationServiceStarterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationEventReceiver.setupAlarm(context);
    }

}
