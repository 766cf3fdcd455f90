/*
 * Polls a web API for new notifications on a repeating alarm and shows them as system
 * notifications. setupAlarm schedules a wake-up broadcast back to this receiver, and each
 * onReceive reads the saved token and role id, sets the shared API URL and calls a_getNotif.
 * a_getNotif posts to /ISPA_Notif, stores the reply through cNotif, sends an in-app broadcast, and
 * posts one notification per listed row when new rows were inserted.
 */
package com.lanvarel.ispaapp.Services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_Text;
import com.lanvarel.aradlibrary.Public.c_WebService_ForService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.ispaapp.Entity.cNotif;
import com.lanvarel.ispaapp.Entity.cSetting;
import com.lanvarel.ispaapp.R;
import com.lanvarel.ispaapp.ui.ActivityList.cMenu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cSplash;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NotificationEventReceiver extends WakefulBroadcastReceiver {

    private static final int NOTIFICATIONS_INTERVAL_IN_HOURS = 1;
    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";
    private static final String ACTION_DELETE_NOTIFICATION = "ACTION_DELETE_NOTIFICATION";
    public static final String GROUP_Notif = "ISPA_NotifGroup";
    public static final String CHANNEL_ID = "ISPA_NotifChannel";

    /**
     * Fires at once, then every half hour (INTERVAL_HOUR / 2). Calling it again replaces the alarm
     * rather than adding one, because the PendingIntent is matched by its fixed action and request
     * code.
     */
    public static void setupAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getStartPendingIntent(context);

        long nextNotifyTime = getTriggerAt(new Date());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextNotifyTime, AlarmManager.INTERVAL_HOUR / 2, pendingIntent);
    }

    /**
     * The token defaults to an empty string and the role id to "0" when nothing is stored, and the
     * static API URL is set before each poll.
     */
    public void onReceive(Context context, Intent intent) {
        intent.getAction();

        String a_Token = c_PublicVariables.a_getShareData(context, "ispaVar", "a_Token", "");
        String a_tRoleId = c_PublicVariables.a_getShareData(context, "ispaVar", "a_tRoleId", "0");
        c_PublicVariables.a_WebAPI_URL = c_Text.PrivateMethod(c_Text.input);

        a_getNotif(context, c_PublicVariables.a_WebAPI_URL, a_Token, a_tRoleId);
    }

    /**
     * Returns the given moment unchanged, so the first alarm is due immediately.
     */
    private static long getTriggerAt(Date now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        return calendar.getTimeInMillis();
    }

    /**
     * The delete intent shares request code 0 but has a different action, so the two
     * PendingIntents do not overwrite each other.
     */
    private static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getDeleteIntent(Context context) {
        Intent intent =  new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_DELETE_NOTIFICATION);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Does nothing while offline; otherwise sends the company ids from settings as CustomerIds and
     * handles the reply in PostExecute.
     */
    public static void a_getNotif(Context context, String a_WebAPI_URL, String a_Token, String a_tRoleId) {
        if (!c_Public.b_isNetworkConnected_ForService(context))
            return;

        Log.e("arad....", "new service get.................................");
        String a_Param = cSetting.a_getNotifCompanyIds(context);

        new c_WebService_ForService(context, a_WebAPI_URL, "/ISPA_Notif", "{CustomerIds:'" + a_Param + "'}", c_WebService_ForService.e_typMethod.POST_METHOD, a_Token, a_tRoleId) {
            @Override
            public void PostExecute() {
                super.PostExecute();
                if (this.a_Result.equals("null"))
                    return;

                // a_Counter is the number of rows cNotif.a_Insert reports. The shown list is then
                // reread with cNotif.a_getList rather than taken from the reply.
                List<HashMap<String, Object>> a_Obj = c_ArrayUtil.a_cnvJString2List(this.a_Result, true, false);
                int a_Counter = cNotif.a_Insert(this.a_Context, a_Obj);

                List<HashMap<String, Object>> a_tObj = cNotif.a_getList(this.a_Context, true);
                // The in-app broadcast goes out for every non-"null" reply, even when nothing was
                // inserted. System notifications need a non-empty list and at least one insert.
                NotificationEventReceiver.a_sendBroadcastMessage(this.a_Context);
                if (a_tObj != null && a_tObj.size() > 0 && a_Counter > 0) {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.a_Context);

                    Intent resultIntent = new Intent(this.a_Context, cSplash.class);
                    // If the app is running, tapping opens cMenu_act instead of cSplash, and all
                    // current notifications are cleared before the list is posted again.
                    if (c_Public.isAppRunning(this.a_Context, "com.lanvarel.ispaapp")) {
                        resultIntent = new Intent(this.a_Context, cMenu_act.class);
                        notificationManager.cancelAll();
                    }

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.a_Context);
                    stackBuilder.addNextIntentWithParentStack(resultIntent);
                    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                            .setSummaryText("اطلاعات جدید");
                    for (HashMap<String, Object> js : a_tObj) {
                        inboxStyle.addLine(js.get("nfText").toString());

                        Notification notification = new NotificationCompat.Builder(this.a_Context, "ISPA_NotifChannel")
                                .setSmallIcon(R.drawable.ic_ispa_c)
                                .setContentTitle("کانون نمونه")
                                .setContentText(js.get("nfText").toString())
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .build();

                        // tNotifId is the notification id, so a row posted again replaces its
                        // earlier notification. A non-numeric id makes parseInt throw.
                        notificationManager.notify(Integer.parseInt(js.get("tNotifId").toString()), notification);
                    }
                }
            }
        };
    }

    /**
     * An implicit broadcast with only the action set and no extras.
     */
    private static void a_sendBroadcastMessage(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lanvarel.ispaapp.ui.ActivityList");
        context.sendBroadcast(intent);
    }

}
