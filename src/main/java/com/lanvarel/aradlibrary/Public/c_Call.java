/*
 * Reads one row of the device call log and returns its number, date, duration and direction as a
 * map of strings. The permission is checked before the query. If it is missing, a toast is shown
 * and null is returned instead of a map.
 */
package com.lanvarel.aradlibrary.Public;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;

public class c_Call {

    /**
     * دریافت اطلاعات آخرین تماس بر قرار شده
     *
     * @return the last call details
     */
    public static HashMap<String, Object> a_getCallDetails(Context context, boolean pOutgoing_LastCall) {

        String phNumber = "";
        String callType = "";
        String callDate = "";
        String callDayTime = "";
        String callDuration = "";
        Uri contacts = CallLog.Calls.CONTENT_URI;

        // Null here means no permission, unlike the map of empty values returned when no row is
        // read.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            c_Alert.a_ShowToast(context, "امکان دسترسی به اطلاعات تماس وجود ندارد. لطفا در تنظیمات موبایل خود دسترسی به برقراری تماس را فعال نمایید", true);
            return null;
        }
        // No projection, filter or sort order is given, so row order is the provider's default.
        Cursor managedCursor = context.getContentResolver().query(contacts, null, null, null, null);

        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        // An empty call log leaves every value empty.
        if (pOutgoing_LastCall && managedCursor.getCount() > 0) {
            // Reads the last row of the result. When pOutgoing_LastCall is false, every value
            // stays empty even though the query ran.
            managedCursor.moveToPosition(managedCursor.getCount() - 1);

            phNumber = managedCursor.getString(number);
            callDate = managedCursor.getString(date);
            // Holds the same raw DATE value as callDate, a milliseconds-since-epoch string.
            callDayTime = managedCursor.getString(date);

            callDuration = managedCursor.getString(duration);
            // Any type code other than the three matched here leaves callType empty.
            int dircode = Integer.parseInt(managedCursor.getString(type));
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    callType = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    callType = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    callType = "MISSED";
                    break;
            }
        }
        // Closed before the map is built; every value has already been copied out as a String.
        managedCursor.close();

        // The map always has the same five keys, and any value not read stays an empty string.
        HashMap<String, Object> hsResult = new HashMap<>();
        hsResult.put("phNumber", phNumber);
        hsResult.put("callDate", callDate);
        hsResult.put("callDayTime", callDayTime);

        hsResult.put("callDuration", callDuration);
        hsResult.put("callType", callType);
        return hsResult;
    }


}
