/*
 * IntentService that posts one notification through c_Notif.a_AddNotif each time it starts. The
 * notification carries a fixed title, a fixed text joined to today's Georgean short date and the
 * current time, the notif icon, and the class name "cls_lyt_G5". The incoming Intent is not read.
 */
package com.lanvarel.aradlibrary.Classes;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lanvarel.aradlibrary.Public.c_Date;
import com.lanvarel.aradlibrary.Public.c_Notif;
import com.lanvarel.aradlibrary.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class srv_AddNotif extends IntentService {

    public srv_AddNotif() {
        super("srv_AddNotif");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i("srv_AddNotif", "Service running");

        int a_NotifyID;
        String a_NotifyTitle;
        String a_NotifyBody;
        String a_ClassName;


        SimpleDateFormat sdf = new SimpleDateFormat("kk");
        Calendar c = Calendar.getInstance(); // this takes current date
        String currentHour = sdf.format(c.getTime()); // if you need current hour
        // Casting the millisecond clock to int keeps only its low 32 bits, so runs a millisecond
        // apart get different IDs, which may be negative.
        a_NotifyID = (int)System.currentTimeMillis();
        a_NotifyTitle = "My Lietner" ;
        a_NotifyBody = "\u0644\u063a\u0627\u062a \u0627\u0645\u0631\u0648\u0632 " + c_Date.b_Today(c_Date.e_DateType.Georgean,c_Date.e_DateFormat.ShortDate)
                + " " + c_Date.b_NowTime();
        a_ClassName = "cls_lyt_G5";
        c_Notif mNotif = new c_Notif();
        c_Notif.a_AddNotif(this,a_NotifyID,R.drawable.ic_notif,a_NotifyTitle,a_NotifyBody,a_ClassName);
    }
}
