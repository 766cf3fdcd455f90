/*
 * Static helpers for an Android app: view margins, app version lookup, font scaling, copying an
 * asset into private storage, downloads, device naming and identifiers, a repeating alarm and its
 * cancel, sound playback, turning org.json trees into Maps and Lists, and connectivity checks. The
 * methods mostly stand alone. getDeviceName relies on capitalize, and jsonToMap walks nested data
 * through JO2Map and JA2List, which call each other. b_ScheduleAlarm and b_CancelAlarm must build
 * the same broadcast PendingIntent for the cancel to match. Both connectivity checks write the
 * shared flag c_PublicVariables.a_IsNetworkConnected and may start a background ping that stores
 * its exit code in the static returnVal.
 */
package com.lanvarel.aradlibrary.Public;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvarel.aradlibrary.R;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_Public
{

    public static void b_SetMargins(View v, int l, int t, int r, int b)
    {
        // If the view has no layout params yet, or its params carry no margins, nothing is changed
        // and no exception is thrown.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // The margins are set on the existing params object, and requestLayout makes them take
            // effect on the next layout pass.
            v.requestLayout();
        }
    }


    //--------------------------------------------------------------------------------------------------------
    public static int a_getAppVerCode(Context context)
    {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A real version code of 0 and a failed lookup both give 0, so callers cannot tell
            // them apart.
            return 0;
        }
    }


    //-----------------------------------------------------------------------------------------------------------
    public static String a_getAppVerName(Context context)
    {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The empty string is returned only when the package lookup fails.
            return "";
        }
    }



    //----------------------------------------------------------------------------------------------------------
    //Change Size and Weight Of application With New Phones Resolution and Screen Size
    public static void a_AdjustFontScale(Activity activity, Configuration configuration, float fontScale) {
        // The caller's Configuration object is changed in place, not copied.
        configuration.fontScale = fontScale;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // scaledDensity drives sp text sizes. For example, fontScale 1.2 on a screen with density
        // 2.0 gives 2.4, so 10sp text draws 24px tall.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // The resources of the base context are updated, so views inflated after this call use the
        // new scale.
        activity.getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }


    //-------------------------------------------------------------------------------------------------------------------------------
    //-Copy a File From Assets Folder to Data Folder by Function getFilesDir
    public static boolean a_CopyAssetsFile(Context context, String assetFolder, String FileName)
    {
        boolean isFinished = false;
        FileOutputStream fos = null;
        InputStream is = null;
        try
        {
            // Opening the output first creates or truncates FileName in the app's files directory,
            // and the catch below deletes it on failure. The asset path is a plain concatenation,
            // so assetFolder must end with "/" (for example "db/" plus "a.sqlite"), or be empty
            // for the assets root.
            fos = context.openFileOutput(FileName, Context.MODE_PRIVATE);
            is = context.getAssets().open(assetFolder + FileName , (Context.MODE_WORLD_READABLE + Context.MODE_WORLD_WRITEABLE));
            int size = 1024;
            byte[] buffer = new byte[size];
            int len = 0;
            // read returns -1 at the end of the asset, and only len bytes are written, so the last
            // partial 1024-byte chunk is not padded.
            while ((len = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, len);
            }
            fos.close();
            is.close();
            // This is reached only after both streams closed without error, so true means the
            // whole asset was written.
            isFinished = true;
        }
        catch (Exception e)
        {
            System.out.println("Exception in copyFile:: " + e.getMessage());
            // The streams are closed and the unfinished file is removed.
            try { if (is != null) is.close(); if (fos != null) fos.close(); } catch (IOException e1) { }
            // Removes the partly written file so that no truncated copy stays behind.
            context.deleteFile(FileName);
        }
        System.out.println("copyFile Status:: "+isFinished);
        return isFinished;
    }



    //-------------------------------------------------------------------------------------------------------------------------
    public static void a_DownloadfromURL(Context context, String url, String DirectoryName)
    {
        // All the work is left to the c_Download constructor; nothing is returned to the caller.
        new c_Download(context,url, DirectoryName);
    }



    //------------------------------------------------------------------------------------------------------------------------------
    //--Menual Run Download Manager With URL ----------------------------------------------------------
    public static void a_DownloadManagerfromURL(Context context,String URL)
    {
        // The saved file name is the text after the last '/'. For example, ".../files/report.pdf"
        // gives "report.pdf". A URL with no '/' is used whole, and one ending in '/' gives an
        // empty name.
        String res = URL.substring(URL.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, res);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id returned by enqueue is discarded, so the caller cannot track or remove
        // this download through it.
        manager.enqueue(request);
    }




    //------------------------------------------------------------------------------------------------
    public static void a_OpenAppSetting(Context context)
    {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" scheme URI built from this app's own package name opens this app's details
        // screen.
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }





    //---------------------------------------------------------------------------------------------------------------------
    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive. Maker "Google" with model "Pixel 5" gives "Google
        // Pixel 5". A model that already starts with the maker name is used alone, so the maker is
        // not repeated.
        if (model.startsWith(manufacturer))
        {
            return capitalize(model);
        }
        else
        {
            return capitalize(manufacturer) + " " + model;
        }
    }


    //---------------------------------------------------------------------------------------------------------------------
    private static String capitalize(String s)
    {
        // A null or empty string is returned unchanged.
        if (TextUtils.isEmpty(s))
        {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr)
        {
            // The first letter after the start of the text or after whitespace is uppercased.
            // Digits do not clear the flag, so "lg 2nd" becomes "Lg 2Nd".
            if (capitalizeNext && Character.isLetter(c))
            {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            }
            else if (Character.isWhitespace(c))
            {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }





    //---------------------------------------------------------------------------------------------------------
    public static void b_ScheduleAlarm(Context context,String TimeRun,long aTiming)
    {
        // Only ParseException is caught here; any other failure reaches the caller.
        try {
            //Intent
            Intent intent = new Intent(context, c_AlarmReceiver.class);
            //PendingIntent
            PendingIntent PIntentRun = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            //------------------------------------------------------------------------------------
            String RunToday;
            // Picks the day of the first trigger. When c_Date.b_DifTimeMin of the current time and
            // TimeRun is zero or more, today's Gregorian short date is used; otherwise one day is
            // added to it.
            if (c_Date.b_DifTimeMin(c_Date.b_NowTime(), TimeRun) >= 0)
            {
                RunToday = c_Date.b_Today(c_Date.e_DateType.Georgean, c_Date.e_DateFormat.ShortDate);
            }
            else
            {
                RunToday = c_Date.b_AddDay(c_Date.b_Today(c_Date.e_DateType.Georgean, c_Date.e_DateFormat.ShortDate), 1);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The date and TimeRun plus ":00" are parsed as "yyyy/MM/dd HH:mm:ss" in the device
            // time zone. TimeRun must therefore be "HH:mm", such as "07:30", and the short date
            // must be in yyyy/MM/dd form. If parsing fails, no alarm is set.
            long gTimeFormatReminder = sdf.parse(RunToday + " " + TimeRun +":00").getTime();
            //-------------------------------------------------------------------------
            //AlarmManager & PendingIntent
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // aTiming is in seconds, so 3600 gives an interval of 3,600,000 ms. RTC does not wake
            // the device, and setInexactRepeating lets the system shift each delivery. The shared
            // request code 1 plus FLAG_UPDATE_CURRENT means a new call replaces the previous
            // schedule.
            am.setInexactRepeating(AlarmManager.RTC, gTimeFormatReminder, aTiming * 1000, PIntentRun);
            } catch (ParseException e) {
                    e.printStackTrace();
            }
    }


    //--------------------------------------------------------------------------------------------------------------------------
    public static void b_CancelAlarm(Context context)
    {
        Intent intent = new Intent(context, c_AlarmReceiver.class);
        // The receiver class and request code 1 are the same as in b_ScheduleAlarm, so this
        // PendingIntent matches the scheduled one and the cancel removes it.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }



    //---------------------------------------------------------------------------------------------------------------------------------
    public static void b_PlayRawSound(final Context context, final String URLSound)
    {
        try
        {
            MediaPlayer player = new MediaPlayer();
                Uri myUri = Uri.parse(URLSound);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(context, myUri);
                // prepare is synchronous and blocks the calling thread until the data source is
                // ready; it must run before start.
                player.prepare();
                // The player is released once the sound has played.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // start returns at once, and playback continues after this method has returned.
                player.start();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    //------------------------------------------------------------------------------------------------------------------------
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException
    {
        Map<String, Object> retMap = new HashMap<>();
        // JSONObject.NULL is org.json's marker for a JSON null; passing it gives an empty map.
        if(json != JSONObject.NULL) {
            retMap = JO2Map(json);
        }
        return retMap;
    }

    //-----------------------------------------------------------------------------------
    public static Map<String, Object> JO2Map(JSONObject object) throws JSONException
    {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext())
        {
            String key = keysItr.next();
            // Nested arrays become Lists and nested objects become Maps through mutual recursion.
            // Strings, numbers, booleans and JSONObject.NULL values are stored as get returns
            // them.
            Object value = object.get(key);
            if(value instanceof JSONArray) {
                value = JA2List((JSONArray) value);
            }
            else if(value instanceof JSONObject) {
                value = JO2Map((JSONObject) value);
            }
            // The HashMap does not keep the key order of the source object.
            map.put(key, value);
        }
        return map;
    }

     //--------------------------------------------------------------------------------------
    public static List<Object> JA2List(JSONArray array) throws JSONException
    {
        List<Object> list = new ArrayList<Object>();
        // Element order is kept, so [1,[2],{"a":3}] becomes a List holding 1, a List holding 2,
        // and a Map of a to 3.
        for(int i = 0; i < array.length(); i++)
        {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = JA2List((JSONArray) value);
            }
            else if(value instanceof JSONObject) {
                value = JO2Map((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }



    //----------------------------------------------------------------------------------------------------------------------------
    public static int returnVal;
    /**
     * Returns true when the active network reports connected. Otherwise it shows an alert that
     * cannot be dismissed by cancelling, using a no-wifi image, and returns false. Either way it
     * sets c_PublicVariables.a_IsNetworkConnected. The false path needs a context that can show a
     * dialog.
     */
    public static boolean b_isNetworkConnected(final Context context)
    {
        try
        {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean IsOK = activeNetwork != null && activeNetwork.isConnected();
            //Ping Method For Adate Network
            if (IsOK)
            {
                // The ping runs on its own thread, and this method returns without waiting for it.
                // The exit status reaches returnVal later (0 when the host replied), and the
                // result returned here does not read it.
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        try {
                                // The ping host comes from the system property
                                // "aradlibrary.pingHost" when it is set, with a fixed fallback
                                // otherwise.
                                Process exec = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("aradlibrary.pingHost", "8.8.8.8"));
                                returnVal = exec.waitFor();

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                                e.printStackTrace();
                        }
                    }
                }).start();
            }

            if (IsOK)
            {
                c_PublicVariables.a_IsNetworkConnected = true;
                return true;
            }
            else
            {
                c_SweetAlertDialog pDialog = new c_SweetAlertDialog(context, c_SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                pDialog.setCustomImage(R.drawable.ico_nowifi2);
                pDialog.setTitleText("\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
                pDialog.setContentText("\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u062f\u0647 \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u0646\u0645\u0627\u06cc\u06cc\u062f");
                pDialog.setConfirmText("\u0628\u0627\u0634\u0647");
                // Not cancelable, so only the confirm button closes this dialog.
                pDialog.setCancelable(false);
                pDialog.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(c_SweetAlertDialog sDialog)
                    {
                        sDialog.dismissWithAnimation();
                    }
                });
                pDialog.show();

                c_PublicVariables.a_IsNetworkConnected = false;
                return false;
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a missing service, is also reported as offline. This dialog
            // is left cancelable.
            c_SweetAlertDialog pDialog = new c_SweetAlertDialog(context, c_SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            pDialog.setCustomImage(R.drawable.ico_nowifi2);
            pDialog.setTitleText("\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
            pDialog.setContentText("\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u062f\u0647 \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u0646\u0645\u0627\u06cc\u06cc\u062f");
            pDialog.setConfirmText("\u0628\u0627\u0634\u0647");
            pDialog.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(c_SweetAlertDialog sDialog)
                {
                    sDialog.dismissWithAnimation();
                }
            });
            pDialog.show();
            c_PublicVariables.a_IsNetworkConnected = false;
            return false;
        }
    }



    //-------------------------------------------------------------------------------------------------------------
    public static boolean a_ServiceRunning(Context context, Class<?> serviceClass)
    {
        // Each running service is compared by fully qualified class name. On newer Android
        // versions getRunningServices returns only the caller's own services.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }


    //---------------------------------------------------------------------------------------------------------
    public static boolean isAppRunning(final Context context, final String packageName)
    {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos)
            {
                // This is an exact match on the process name, so a process named with a suffix
                // after the package, such as ":remote", does not count.
                if (processInfo.processName.equals(packageName))
                {
                    return true;
                }
            }
        }
        return false;
    }


    //----------------------------------------------------------------------------------------------------------------------------
    public static boolean b_isNetworkConnected_ForService(Context context)
    {
        try
        {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean IsOK = activeNetwork != null && activeNetwork.isConnected();

            //Ping Method For Adate Network
            if (IsOK)
            {
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Process exec = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("aradlibrary.pingHost", "8.8.8.8"));
                            returnVal = exec.waitFor();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            if (IsOK)
            {
                c_PublicVariables.a_IsNetworkConnected = true;
                return true;
            }
            else
            {
                c_PublicVariables.a_IsNetworkConnected = false;
                return false;
            }
        }
        catch (Exception e)
        {
            // On an exception the flag is left unchanged, unlike the dialog version.
            return false;
        }
    }



    //-----------------------------------------------------------------------------------------------------------------------------
    //IMEI
    public static String a_getIMEI(Context context)
    {
        String res="IMEI error ";
        try
        {
            // The placeholder is set before the permission check, so it is what a caller gets when
            // READ_PHONE_STATE is not granted.
            res = "AradIMEI" + c_Number.a_RandomNumber(10000 , 20000);
            TelephonyManager telephonyManager ;
            telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE ));
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                    return res;
            }
            // At API level 29 and above, the ANDROID_ID setting is read instead of the telephony
            // device id.
            if(Build.VERSION.SDK_INT>28)
            {
                res =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            else
            {
                res = telephonyManager.getDeviceId();

            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any exception replaces the result, including the placeholder, with the fixed error
            // text.
            res = "IMEI error ";
        }
        return res;
    }



    //-------------------------------------------------------------------------------------
    public static boolean a_isValidURL(String urlString)
    {
        return false;
    }


}
