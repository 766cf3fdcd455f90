/*
 * Registers a notification channel and builds notification builders that post into it. The
 * constructor registers the channel, so any instance can build notifications right away. The
 * channel ID constant is shared by channel creation and by the builder, which keeps them matched.
 * The NotificationManager is fetched lazily and cached for later calls.
 */
package com.lanvarel.aradlibrary.Public;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.lanvarel.aradlibrary.R;

public class NotificationUtils extends ContextWrapper {

    /**
     * Null until the first getManager call, then reused by every later call on this instance.
     */
    private NotificationManager mManager;
    public static final String NOTIFICATION_CHANNEL_ID = "Arad_Notif_Channel";
    public static final String CHANNEL_NAME = "ISPA_Notif_Channel";

    public NotificationUtils(Context base) {
        super(base);
        createChannels();
    }

    /**
     * Does nothing below API 26, where channels do not exist. Android treats re-creating an
     * existing channel ID as an update rather than a duplicate, so each new instance can call this
     * again.
     */
    public void createChannels() {
        // create android channel
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Sets whether notifications posted to this channel should display notification lights
            notificationChannel.enableLights(true);
            // Sets whether notification posted to this channel should vibrate.
            notificationChannel.enableVibration(true);
            // Sets the notification light color for notifications posted to this channel
            notificationChannel.setLightColor(Color.GREEN);
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            getManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Lazy lookup, so the system service is resolved at most once per instance.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * Returns null below API 26 or when building throws, so callers must check for null. The small
     * icon is fixed, and the icon argument is used only as the large icon, decoded from this
     * wrapper's resources.
     */
    public Notification.Builder getAndroidChannelNotification(Context context, String title,
                                                              String body, int icon, PendingIntent messageclick){
        Notification.Builder builder = null;
        try{
            if (android.os.Build.VERSION.SDK_INT
                    >= android.os.Build.VERSION_CODES.O) {
                // This channel-ID constructor exists only from API 26, hence the version guard
                // around it.
                builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_ispa_c)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), icon));
                // The tap intent is optional; without it, tapping only dismisses the notification,
                // because auto-cancel is set.
                if (messageclick != null) {
                    builder.setContentIntent(messageclick);
                }
                return builder;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }
}
