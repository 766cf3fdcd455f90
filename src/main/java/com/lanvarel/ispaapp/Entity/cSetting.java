/*
 * Reads and updates notification preferences: the single tSetting row with Id 1 holds global
 * switches, and tCompany.cuGetNotif marks per-company opt-ins. a_getNotifCompanyIds combines both
 * into one comma-separated id string.
 */
package com.lanvarel.ispaapp.Entity;

import android.content.Context;

import com.lanvarel.aradlibrary.Public.c_SqlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cSetting {
    public static HashMap<String, Object> a_getNotifValue(Context context)
    {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        return a_SqlHelper.a_getHashMap("Select * from tSetting Where Id=1 ");
    }
    public static List<HashMap<String, Object>> a_getNotifCompanyList(Context context){
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        // Lists only companies whose cuGetNotif is 1.
        return a_SqlHelper.a_getList("Select Id, cName, cuGetNotif from tCompany where cuGetNotif=1");
    }
    public static String a_getNotifCompanyIds(Context context){
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        List<HashMap<String, Object>> fieldsList = new  ArrayList<HashMap<String, Object>>();;
        fieldsList = a_SqlHelper.a_getList("Select Id, cName, cuGetNotif from tCompany where cuGetNotif=1");
        String a_Ids="";
        // Two fixed ids are always included; each id is added with a leading comma, which the
        // final substring(1) removes.
        a_Ids=a_Ids+","+"20396";
        a_Ids=a_Ids+","+"21180";
        // Ispa App Notif
        if (a_getNotifValue(context).get("ispaGetNotif").toString().toLowerCase().equals("1") )  a_Ids=a_Ids+","+"20400";
        // Ispa AtRep Notif
        if (a_getNotifValue(context).get("atRepGetNotif").toString().toLowerCase().equals("1") )  a_Ids=a_Ids+","+"20399";
        // All Companies notif
        if (a_getNotifValue(context).get("atGetNotif").toString().toLowerCase().equals("1") )  {
            // Opted-in company ids are added only when atGetNotif is 1; each switch check above
            // re-queries tSetting through a_getNotifValue.
            for (HashMap<String, Object> row: fieldsList ) { a_Ids=a_Ids+","+row.get("Id").toString(); }
        }
        // Strips the leading comma, so ",20396,21180" becomes "20396,21180"; the string is never
        // empty here because the fixed ids are always added.
        if (!a_Ids.equals("")) a_Ids=a_Ids.substring(1);
        return a_Ids;
    }
    public static void a_UpdatesGetNotif(Context context, String a_FieldName, Boolean a_Get)
    {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        // a_FieldName is inserted as a column name, so it must be an existing tSetting column such
        // as ispaGetNotif, atRepGetNotif or atGetNotif.
        a_SqlHelper.a_Execute("Update tSetting set "+a_FieldName+"="+ (a_Get ? "1" : "0"  ) + " Where Id=1");
    }
    public static void a_UpdateAllCompanyNotif(Context context, String value)
    {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        // With no Where clause, value is written to cuGetNotif on every company row.
        a_SqlHelper.a_Execute("Update tCompany set cuGetNotif="+ value );
    }
}
