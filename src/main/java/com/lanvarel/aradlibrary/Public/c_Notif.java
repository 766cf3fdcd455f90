/*
 * Posts, cancels and builds notifications. a_AddNotif uses a channel builder from
 * NotificationUtils with a custom layout on Android O and later, and a plain compat notification
 * before that; both can carry an intent that opens a named activity. a_CustomNotif targets a named
 * activity and shows a fixed layout and large icon. a_CancelNotif removes a notification by the id
 * used to post it.
 */
package com.lanvarel.aradlibrary.Public;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lanvarel.aradlibrary.R;

@SuppressWarnings({ "deprecation", "unused" })
public class c_Notif
{

    public static void a_AddNotif (Context a_Context, int a_NotifID, int a_NotifIcon, String a_NotifTitle, String a_NotifText, String a_TheClass)
    {

        PendingIntent contentIntent = null;


        try {

            // An empty class name posts the notification with no tap action. An unknown name
            // throws ClassNotFoundException before anything is posted, so no notification appears.
            if (!a_TheClass.equals("")) {
                Intent notificationIntent = new Intent(a_Context, Class.forName(a_TheClass));
                notificationIntent.putExtra("fromNotif", "1");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target
                // activity, so a later notification replaces the extras of an earlier pending one.
                contentIntent = PendingIntent.getActivity(a_Context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            RemoteViews contentView = new RemoteViews(a_Context.getPackageName(), R.layout.g_notif_lyt);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtils notificationUtils = new NotificationUtils(a_Context);
                Notification.Builder nb = notificationUtils.getAndroidChannelNotification(a_Context, a_NotifTitle, a_NotifText, a_NotifIcon, contentIntent);

                // The builder already received the full title and text; the lines below fill the
                // custom layout that replaces the collapsed content.
                nb.setCustomContentView(contentView);
                contentView.setImageViewResource(R.id.imagenotileft, a_NotifIcon);

                contentView.setTextViewText(R.id.title, "- " + a_NotifTitle);
                // Only the custom layout gets the shortened text: 300 characters become the first
                // 120 plus " ...".
                if (a_NotifText.length() > 120) {
                    a_NotifText = a_NotifText.substring(0, 120) + " ...";
                }
                contentView.setTextViewText(R.id.text, a_NotifText);

                // The id lets a later call with the same id replace this notification, or
                // a_CancelNotif remove it.
                notificationUtils.getManager().notify(a_NotifID, nb.build());
            } else {
                // Auto cancel removes the notification when it is tapped.
                NotificationCompat.Builder nb = new NotificationCompat.Builder(a_Context)
                        .setSmallIcon(a_NotifIcon)
                        .setContentTitle(a_NotifTitle)
                        .setContentText(a_NotifText)
                        .setAutoCancel(true);

                if (contentIntent != null) {
                    nb.setContentIntent(contentIntent);
                }

                NotificationManager notificationManager = (NotificationManager) a_Context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(a_NotifID, nb.build());
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }




    public static void a_CancelNotif(Context c, int a_NotifID)
    {
        try {

                NotificationManager mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

                mNotificationManager.cancel(a_NotifID);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("deprecation")
    public static void a_CustomNotif(Context a_Context, int a_Id, String contentTitle, String contentText, int IconId, String ActivityName) {

        //the constructor of RemoteViews has two params: 1. our app's package name 2. the layout resource
        RemoteViews notificationView = new RemoteViews(a_Context.getPackageName(), R.layout.g_notifview);
        Bitmap notificationLargeIconBitmap = BitmapFactory.decodeResource(a_Context.getResources(),R.drawable.ic_ispa_c);
        Intent intent = null;
        try {
            intent = new Intent(a_Context, Class.forName(ActivityName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // An unknown activity name returns before anything is posted.
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(a_Context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(a_Context)
                .setLargeIcon(notificationLargeIconBitmap)
                .setSmallIcon(IconId)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContent(notificationView);


        NotificationManager notificationManager = (NotificationManager) a_Context.getSystemService(Context.NOTIFICATION_SERVICE);

        //id allows you to update the notification later on
        notificationManager.notify(a_Id, notificationBuilder.build());
    }

}
