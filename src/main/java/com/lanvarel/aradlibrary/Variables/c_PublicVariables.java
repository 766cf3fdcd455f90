/*
 * Keeps process-wide static state shared across the library, such as network status, session
 * strings and a settings list. It also offers two helpers that store and read strings in a private
 * SharedPreferences file named by the caller.
 */
package com.lanvarel.aradlibrary.Variables;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;

public class c_PublicVariables {
    public static boolean a_IsNetworkConnected=true;
    public static String a_WebAPI_URL="https://api.cloudflare.com/YOUR_APP_ID";
    public static String a_ClientId="";
    public static String a_ExpDate="";
    public static String a_RoleId="";
    public static String a_Token="";
    public static String a_clName="";
    public static String a_OwnerID="";
    public static String a_ExpDate2="";
    public static String a_RoleId2="";
    public static List<HashMap<String, Object>> b_drSetting;

    /**
     * Writes synchronously with commit(), so the value is on disk when the method returns; an
     * existing key is overwritten.
     */
    public static void a_setShareData(Context context, String str_SaveName, String str_Key, String str_Value)
    {
        SharedPreferences.Editor pref=context.getSharedPreferences(str_SaveName, Context.MODE_PRIVATE).edit();
        pref.putString(str_Key,str_Value);
        pref.commit();
    }
    public static String a_getShareData(Context context, String str_SaveName, String str_Key, String str_Default)
    {
        // Returns str_Default when the file or the key has no entry.
        SharedPreferences pref=context.getSharedPreferences(str_SaveName, Context.MODE_PRIVATE);
        return pref.getString(str_Key,str_Default);
    }
}
