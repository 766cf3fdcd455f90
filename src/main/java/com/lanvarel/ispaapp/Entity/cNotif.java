/*
 * Stores incoming notifications in the local SQLite table tNotif and tracks which ones have been
 * seen through the isView column. a_Insert writes each row with isView 0, a_getList and a_getCount
 * read back all or only unseen rows, and a_isView marks one notification as seen. Each call builds
 * its own c_SqlHelper from the Context and shares no state.
 */
package com.lanvarel.ispaapp.Entity;

import android.content.Context;
import android.database.SQLException;

import com.lanvarel.aradlibrary.Public.c_SqlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cNotif {
    public static int a_Insert(Context context, List<HashMap<String, Object>> list)
    {
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        String a_SQL;
        int a_NewRecCount = 0;
        // An empty list returns 0 before any helper call runs.
        if (list.size()==0 ) return 0;
        for (HashMap<String, Object> row: list) {
            try {
                a_SQL = "insert into tNotif (";
                a_SQL = a_SQL+ "tNotifId,tCustomerId,cuName,tODataId,odTitle,nfTableName,nfText,";
                a_SQL = a_SQL+ "FKId,FK2Id,isView) ";
                a_SQL = a_SQL+ "values (";
                // The source map's Id becomes tNotifId; numeric fields go through a_SqlNumber,
                // while text fields are quoted with single quotes doubled, so a missing text key
                // is stored as the word null.
                a_SQL = a_SQL+ a_SqlNumber(row.get("Id")) +",";
                a_SQL = a_SQL+ a_SqlNumber(row.get("tCustomerId"))+",";
                a_SQL = a_SQL+ "'"+String.valueOf(row.get("cuName")).replace("'", "''")+"',";
                a_SQL = a_SQL+  a_SqlNumber(row.get("tODataId"))+",";
                a_SQL = a_SQL+ "'"+String.valueOf(row.get("odTitle")).replace("'", "''")+"',";
                a_SQL = a_SQL+ "'"+String.valueOf(row.get("nfTableName")).replace("'", "''")+"',";
                a_SQL = a_SQL+ "'"+String.valueOf(row.get("nfText")).replace("'", "''")+"',";
                a_SQL = a_SQL+ a_SqlNumber(row.get("FKId"))+",";
                a_SQL = a_SQL+ a_SqlNumber(row.get("FK2Id"))+",";
                a_SQL = a_SQL+ "0)";
                // Only statements that a_Execute reports as true are counted, and an SQLException
                // on one row is swallowed so the loop continues; the result ranges from 0 to
                // list.size().
                if (a_SqlHelper.a_Execute(a_SQL) ) a_NewRecCount=a_NewRecCount+1;
            } catch (SQLException e) {
            }
        }
        return a_NewRecCount;
    }
    /**
     * Same rule as the company insert helper: "null" and numeric-looking text such as -2.5 stay
     * bare, anything else is quoted.
     */
    private static String a_SqlNumber(Object value)
    {
        String a_Str = String.valueOf(value);
        if (a_Str.equals("null") || a_Str.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) return a_Str;
        return "'" + a_Str.replace("'", "''") + "'";
    }
    public static List<HashMap<String, Object>> a_getList(Context context,boolean IsNewSearch)
    {
        c_SqlHelper a_sqlHelper = new c_SqlHelper(context);
        String a_SQL;
        // IsNewSearch limits the list to unseen rows; both forms sort by tNotifId.
        a_SQL = IsNewSearch  ? "Select * from tNotif Where isView=0 order by tNotifId" : "Select * from tNotif order by tNotifId";
        return a_sqlHelper.a_getList(a_SQL);
    }
    public static int a_getCount(Context context)
    {
        int a_Count =0;
        List<HashMap<String, Object>> fieldsList = new ArrayList<HashMap<String, Object>>();
        c_SqlHelper a_sqlHelper = new c_SqlHelper(context);
        fieldsList = a_sqlHelper.a_getList("Select * from tNotif Where isView=0");
        // The count is the size of the fetched unseen rows, and a null result from the helper
        // counts as 0.
        if (fieldsList!=null) a_Count=fieldsList.size();else  a_Count=0;
        return a_Count;
    }
    public static void a_isView(Context context, String a_Id )
    {
        String a_SQL;
        c_SqlHelper a_SqlHelper = new c_SqlHelper(context);
        try {
            // Setting isView to 1 drops the row out of a_getCount and out of the IsNewSearch list.
            a_SQL = "update tNotif set isView=1 where tNotifId=" + a_Id;
            a_SqlHelper.a_Execute(a_SQL);
        } catch (SQLException e) {
        }
    }
}
