/*
 * Reads and writes company rows in the local SQLite table tCompany through c_SqlHelper, building
 * each SQL statement as a string from the caller's arguments. Every method creates its own helper
 * from the given Context, so no state is kept between calls. Inserts pass each value through
 * a_SqlNumber, which leaves plain numbers and the word null unquoted and wraps anything else in
 * single quotes, so the incoming row map decides each column's SQL literal. Reads return rows as
 * maps from column name to value, and the per-company notification flag cuGetNotif is set and read
 * by id here.
 */
package com.lanvarel.ispaapp.Entity;

import android.content.Context;

import com.lanvarel.aradlibrary.Public.c_SqlHelper;
import com.lanvarel.aradlibrary.Public.c_String;

import java.util.HashMap;
import java.util.List;

public class cCompany {

    /**
     * The region filter applies only when a_SearchStr is non-empty, and the string is pasted in
     * unquoted, so it must already be a valid SQL value such as a numeric region id; an empty
     * string lists every company by name.
     */
    public static List<HashMap<String, Object>> a_getList(Context context,String a_SearchStr)
    {        
        c_SqlHelper a_sqlHelper = new c_SqlHelper(context);        
        String a_SQL;
        a_SQL ="";
        if (!a_SearchStr.equals("")) a_SQL ="Select * from tCompany Where cRegionId="+ a_SearchStr +" order by cName";
        else a_SQL ="Select * from tCompany order by cName";
        return a_sqlHelper.a_getList(a_SQL);
    }
    public static List<HashMap<String, Object>> a_getList(Context context,String a_SearchStr,boolean a_IspaOnly)
    {
        c_SqlHelper a_sqlHelper = new c_SqlHelper(context);
        String a_SQL;
        // a_SearchStr is appended after Where 1=1, so it must be empty or start with a connective
        // such as "and ..."; the a_IspaOnly flag is never read and only selects this overload.
        a_SQL ="Select * from tCompany Where 1=1 "+ a_SearchStr +" Order By cName";
        return a_sqlHelper.a_getList(a_SQL);
    }
    public static HashMap<String, Object> a_getCompany(Context context, String a_Id)
    {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        // a_Id is spliced unquoted into the query, so it should be a numeric id string; the
        // matching row comes back as one map.
        return a_SqlHelper.a_getHashMap("Select * from tCompany Where Id="+a_Id);
    }
    public static void a_Insert(Context context, HashMap<String, Object> row)
    {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        // These defaults are replaced by the row values read on the next lines; each read calls
        // toString, so row must hold every listed key with a non-null value.
        String a_Des="",a_RegionId="null",a_TargetId="0",a_MDTargetId="0";
        a_Des=row.get("cuProducts").toString();
        // The fallback text "null" passes through a_SqlNumber unquoted, so the region column is
        // written as SQL NULL rather than the string 'null'.
        a_RegionId=String.valueOf(c_String.a_ifNullorEmpty(row.get("cRegionId").toString(), "null"));
        a_TargetId=row.get("cuTargetId").toString();
        // Target ids fall back to 0, and the price-style columns below fall back to "null", before
        // a_SqlNumber decides whether each is bare or quoted.
        a_MDTargetId=row.get("mdTargetId").toString();
        // Insert to Sqlite
        a_SqlHelper.a_Execute("Insert Into tCompany(" +
                "Id,cRegionId,cTargetId,rTargetId,cRegion,cName,Capacity," +
                "Kons,KonsP,Kore,KoreP,Gondole,GondoleP," +
                "Ehya,EhyaP,Zob,ZobP,Navard,NavardP,IsOzvBit,cDes) " +
                "values(" +
                a_SqlNumber(row.get("Id").toString())+","+ a_SqlNumber(a_RegionId) +","+a_SqlNumber(c_String.a_ifNullorEmpty(a_TargetId,0))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(a_MDTargetId,0)) +",'"+ row.get("cRegion").toString().replace("'", "''") +"','"+
                row.get("cuName").toString().replace("'", "''")+"',"+a_SqlNumber(c_String.a_ifNullorEmpty(row.get("Capacity").toString(), 0))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("Kons").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("KonsP").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("Kore").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("KoreP").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("Gondole").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("GondoleP").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("Ehya").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("EhyaP").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("Zob").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("ZobP").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("Navard").toString(), "null"))+","+
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("NavardP").toString(), "null"))+","+                              
                a_SqlNumber(c_String.a_ifNullorEmpty(row.get("IsOzvBit").toString(), "null"))+",'"+
                a_Des.replace("'", "''")+"')" );
    }
    /**
     * Returns the text bare when it is "null" or matches an optional minus, digits, optional
     * fraction and optional exponent: 12, -3.5 and 1e5 stay bare, while 12a becomes '12a'. Single
     * quotes inside are doubled so the quoted text stays one SQL string, and a Java null also
     * becomes bare null.
     */
    private static String a_SqlNumber(Object value)
    {
        String a_Str = String.valueOf(value);
        if (a_Str.equals("null") || a_Str.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) return a_Str;
        return "'" + a_Str.replace("'", "''") + "'";
    }
    public static int a_getCount(Context context)
    {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        HashMap<String, Object> row = new HashMap<String, Object>();
        row=a_SqlHelper.a_getHashMap("Select Count(Id) as a_Count from tCompany");
        // The count is read back under the alias a_Count set in the query and cast to Integer.
        return (Integer) row.get("a_Count");
    }
    public static boolean  a_delCompany(Context context, String a_Id)
    {
        boolean a_ret=false;
        String qry;
        try {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        // An empty a_Id deletes every company row; otherwise only the row with that id.
        qry = a_Id.equals("") ? "delete from tCompany" : "delete from tCompany where Id=" + a_Id;
        a_SqlHelper.a_Execute(qry);
        // Reaching this line means the delete ran without throwing; any exception is printed and
        // the method returns false.
        a_ret=true;
        } catch (Exception e)
        {
           e.printStackTrace();
           a_ret=false;
        }
        return a_ret;
    }
    public static void a_UpdateCuGetNotif(Context context, String a_Id, Boolean a_Get)
    {
        String a_SQL;
        try {
            c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
            a_SQL="Update tCompany set cuGetNotif=";
            a_SQL=a_SQL+(a_Get ? "1" : "0"  );
            // a_Id goes inside In(...), so it may be one id or a comma-separated list such as
            // "3,7,9", updating all of them in one statement; failures are printed and ignored.
            a_SQL=a_SQL+" Where Id in("+ a_Id+")";
            a_SqlHelper.a_Execute(a_SQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String a_getCuGetNotif(Context context, String a_Id)
    {
        HashMap<String, Object> fieldsList;
        try {
            c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
            fieldsList = a_SqlHelper.a_getHashMap("Select cuGetNotif from tCompany Where Id ="+a_Id);
            // Returns the stored flag as text; if the lookup throws or finds no row, the resulting
            // exception is caught and an empty string is returned.
            return fieldsList.get("cuGetNotif").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static  String a_getCompanyIdFromTargetId(Context context,String  a_TargetId)
    {
        HashMap<String, Object> fieldsList;
        try {
            c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
            // Maps a target id to the local company Id; an empty string means no row matched or
            // the query failed.
            fieldsList = a_SqlHelper.a_getHashMap("Select Id from tCompany Where cTargetId ="+a_TargetId);
            return fieldsList.get("Id").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
