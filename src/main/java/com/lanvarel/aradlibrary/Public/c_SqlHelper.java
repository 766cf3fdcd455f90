/*
 * SQLite helper for the database a_ISPAdb at schema version 6. onCreate builds tCompany, then
 * tSetting with one default row, then tNotif. onUpgrade adds later columns and tables to databases
 * created by older versions. The other methods run raw SQL text on the writable database:
 * a_getList reads every row of a query into maps keyed by column name, and a_getHashMap returns
 * the first of those maps. A schema change must go both into onCreate for new installs and into
 * onUpgrade, together with a higher DATABASE_VERSION, for existing ones.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class c_SqlHelper extends SQLiteOpenHelper
{
    private Context a_context;
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored old version the
     * next time the database opens. Version 6 has no upgrade step of its own.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = "a_ISPAdb";

    public c_SqlHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.a_context = context;
    }



    //----------------------------------------------------------------------------------------------------------------------------
    // Method to create DataBase
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //TableName = tCompany
        db.execSQL("CREATE TABLE tCompany(Id INTEGER PRIMARY KEY UNIQUE," +
                    "cRegionId\tINTEGER\t," +
                    "cTargetId\tINTEGER\t," +
                    "rTargetId\tINTEGER\t," +
                    "cRegion\tText\t," +
                    "cName\tText\t," +
                    "Capacity\tfloat\t," +
                    "Kons\tINTEGER," +
                    "KonsP\tINTEGER," +
                    "Kore\tINTEGER\t," +
                    "KoreP\tINTEGER\t," +
                    "Gondole\tINTEGER\t," +
                    "GondoleP\tINTEGER\t," +
                    "Ehya\tINTEGER\t," +
                    "EhyaP\tINTEGER\t," +
                    "Zob\tINTEGER\t," +
                    "ZobP\tINTEGER\t," +
                    "Navard\tINTEGER\t," +
                    "NavardP\tINTEGER\t," +
                    "cDes\tText\t," +
                    "cuGetNotif Bit," +
                    "IsOzvBit Bit)");

        //TableName = tSetting
        try
        {
            // This statement is wrapped, so its failure is logged and creation goes on. The
            // tCompany statement above is not wrapped, and its failure ends onCreate.
            db.execSQL("CREATE TABLE tSetting(Id INTEGER PRIMARY KEY UNIQUE," +
                    "sGetNotif\tBit," +
                    "acGetNotif\tBit," +
                    "ispaGetNotif\tBit," +
                    "atRepGetNotif\tBit," +
                    "atGetNotif\tBit)");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }


        //------Insert Default Setting Table----------
        try
        {
            // Row Id 1 with every notification flag set to 1 is the only default setting row. It
            // relies on tSetting having been created just above.
            db.execSQL("insert into tSetting(Id,sGetNotif,acGetNotif,ispaGetNotif,atRepGetNotif,atGetNotif)values(1,1,1,1,1,1)");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        //TableName = tNotif
        try
        {
            // This DDL is identical to the version 5 upgrade step, so fresh and upgraded databases
            // get the same tNotif table.
            db.execSQL("CREATE TABLE tNotif(tNotifId\tINTEGER PRIMARY KEY UNIQUE," +
                    "tCustomerId\tINTEGER," +
                    "cuName\tText," +
                    "tODataId\tINTEGER," +
                    "odTitle\tText," +
                    "nfTableName\tText," +
                    "nfText\tText," +
                    "FKId\tINTEGER," +
                    "FK2Id\tINTEGER," +
                    "isView Bit)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }




    //-------------------------------------------------------------------------------------------------------------------------
    // Method to add new Fields to Tables(for Update app Table with a New Versions fields)
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        //Update DataBase tCompany
        if (oldVersion < 4)
        {
            try
            {
                // The steps add up: a database at version 3 runs both steps, and one at version 4
                // runs only the tNotif step. Errors in this step, such as the column already
                // existing, are swallowed without logging.
                db.execSQL("alter Table tCompany add IsOzvBit Bit default 0");
            }
            catch (SQLException e)
            {

            }
        }

        //----------------------------------
        //Update DataBase add new Table tNotif
        if (oldVersion < 5)
        {
            try
            {
                db.execSQL("CREATE TABLE tNotif(tNotifId\tINTEGER PRIMARY KEY UNIQUE," +
                            "tCustomerId\tINTEGER," +
                            "cuName\tText," +
                            "tODataId\tINTEGER," +
                            "odTitle\tText," +
                            "nfTableName\tText," +
                            "nfText\tText," +
                            "FKId\tINTEGER," +
                            "FK2Id\tINTEGER," +
                            "isView Bit)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }




    //------------------------------------------------------------------------------------------------------------------------------
    //---EXECUTE SQL STATEMENT
    public boolean a_Execute(String sql)
    {
        try
        {
            // Every statement is logged at error level under the tag "Arad .....".
            Log.e("Arad .....",sql);
            SQLiteDatabase db = this.getWritableDatabase();
            // execSQL runs a single statement that returns no rows. Only SQLException is turned
            // into false.
            db.execSQL(sql);
            return true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return false;
        }
    }


    //--------------------------------------------------------------------------------------------------------------------------------
    //---EXECUTE SQL STATEMENT with Arguments
    public void a_Execute(String sql, Object[] args)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // args are bound to the "?" placeholders in sql; exceptions are not caught.
        db.execSQL(sql,args);
    }




    //---------------------------------------------------------------------------
    //---return cursor for use define queries
    public Cursor a_getCursor(String sql)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(sql, null);
    }




    //------------------------------------------------------------------------------------------------------------
    //----Select rows From Database and return as List<Map>--------------------------------------------------------
    public List<HashMap<String , Object>> a_getList(String sql)
    {
        Cursor cr = null;
        try
        {
            cr = a_getCursor(sql);
            List<HashMap<String , Object>> values = new ArrayList<>();
            HashMap<String , Object> colValue ;
            // On an empty result, moveToFirst leaves isAfterLast true, so the loop is skipped and
            // an empty list is returned.
            cr.moveToFirst();

            while(!cr.isAfterLast())
            {
                colValue = new HashMap<>();
                for (int i = 0; i < cr.getColumnCount(); i++)
                {
                    int type = cr.getType(i);
                    switch(type)
                    {
                        case Cursor.FIELD_TYPE_NULL:
                            // NULL columns are read through getInt, so their key is still present
                            // in the row map.
                            colValue.put(cr.getColumnName(i), cr.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            colValue.put(cr.getColumnName(i), cr.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            colValue.put(cr.getColumnName(i), cr.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            colValue.put(cr.getColumnName(i), cr.getString(i));
                            break;
                        // BLOB columns are skipped, so their key is absent from the row map.
                        case Cursor.FIELD_TYPE_BLOB:
                            break;
                    }
                }
                values.add(colValue);
                cr.moveToNext();
            }
            // An empty list means no rows; null means a failure. The finally block closes the
            // cursor in both cases.
            return values;
        }
        catch (Exception e)
        {
                e.printStackTrace();
                return null;
        }
        finally
        {
            if (cr != null) cr.close();
        }
    }




    //--------------------------------------------------------------------------------------------------------------------------------------
    //----Select rows From Database and return as HashMap ( only first row )---------------------------------------------------------------
    public HashMap<String , Object> a_getHashMap(String sql)
    {
        try
        {
            List<HashMap<String , Object>> mapHashList = a_getList(sql);
            // If a_getList returns null, isEmpty throws, and the catch returns null. So null means
            // either no row or a failed query.
            if(!mapHashList.isEmpty())
            {
                return mapHashList.get(0);
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
