/*
 * Starts the srv_AddNotif service each time this receiver gets a broadcast.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvarel.aradlibrary.Classes.srv_AddNotif;

/**
 * Receives the alarm set by c_Public.b_ScheduleAlarm and starts srv_AddNotif.
 */
public class c_AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing from the received intent is passed on to the service.
        context.startService(new Intent(context, srv_AddNotif.class));
    }
}
