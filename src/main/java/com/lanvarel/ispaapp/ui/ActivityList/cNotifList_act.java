/*
 * Shows the stored notifications in a grid and turns a tap on a row into a screen or dialog chosen
 * by the row's tODataId: a course list, a news list, a training list, a chart report or a
 * cCompanyData_dlg dialog. onCreate loads the rows with cNotif.a_getList and binds them through
 * a_getAdapter, whose adapter keeps a reference to that same list. After a tap, every branch marks
 * the row viewed with cNotif.a_isView and reports it through a_DelNotif. It then removes the row
 * from the list, refreshes the grid and sends a broadcast with action
 * "com.lanvarel.ispaapp.ui.ActivityList". a_DelAllNotif marks every remaining row viewed and
 * rebinds the grid to an empty list.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_Notif;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.Entity.cNotif;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cNotifList_act extends c_AppCompatActivity
{
    //region Declaration
    public Activity a_Activity;
    SimpleAdapter a_adpCData;
    /**
     * The adapter built in onCreate keeps this same list object, so rows removed by a tap also
     * disappear from here and a_DelAllNotif walks only the rows still left.
     */
    List<HashMap<String, Object>> a_lstData = new ArrayList<>();
    GridView a_grdCData;
    //endregion

    //region Initialise
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // These header fields are assigned before super.onCreate, so they already hold these
            // values when the base class's onCreate runs.
            p_ContentView = R.layout.notifdata_dlg;
            p_Header_Color = R.color.gray_d;
            p_imgIcon_resId = R.drawable.ic_notif;
            p_imgIcon_Color = R.color.white;

            p_Title = "تازه ها";
            p_Title_Color = R.color.white;
            p_Header_Drawable = R.drawable.drw_gradient_red;

            super.onCreate(savedInstanceState);
            p_Context = this;
            a_Activity = this;

            a_grdCData = findViewById(R.id.grd);
            a_lstData = cNotif.a_getList(this, true);
            a_adpCData = a_getAdapter(a_lstData);
            a_grdCData.setAdapter(a_adpCData);

            c_Notif.a_CancelNotif(this, 990285);
        }
        catch (Exception ex)
        {
            Log.e("Arad Error:...", "cAC_CourseList_act...onCreate..." + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * The empty from/to arrays mean SimpleAdapter binds nothing itself; the overridden getView
     * fills each row by hand from a_ListData.
     */
    public SimpleAdapter a_getAdapter(final List<HashMap<String, Object>> a_ListData)
    {
        return new SimpleAdapter(cNotifList_act.this, a_ListData, R.layout.notifdata_row, new String[]{}, new int[]{})
        {
            @Override
            public View getView(int i, View view, ViewGroup viewGroup)
            {
                try
                {
                    LayoutInflater inflater = (LayoutInflater) p_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final HashMap<String, Object> a_RowData = a_ListData.get(i);

                    // A recycled view is reused as it is; the icon, texts and click listener are
                    // all set again below, so it never keeps the previous row's data or target.
                    if (view == null)
                        view = inflater.inflate(R.layout.notifdata_row, null);

                    // The map from cMethod.a_getODataTheme has its "a_IconResId" and
                    // "a_TextColorResId" entries unboxed to int; a missing or non-Integer entry
                    // throws, is caught below and leaves this row without a view.
                    final int a_IconResId = (int) cMethod.a_getODataTheme(a_RowData.get("tODataId").toString()).get("a_IconResId");
                    final int a_TextColorResId = (int) cMethod.a_getODataTheme(a_RowData.get("tODataId").toString()).get("a_TextColorResId");

                    ((c_ImageView) view.findViewById(R.id.imgIcon)).a_setResImage(a_IconResId);

                    ((c_TextView) view.findViewById(R.id.lbtodTitle)).a_setText(a_RowData.get("odTitle"));
                    // These equals calls compare the stored object with boxed Integers, so they
                    // match only when tODataId is held as an Integer: 65 matches, but the String
                    // "65" would show cuName instead. Id 74 shows nfText here yet falls to the
                    // default branch of the click switch.
                    if (a_RowData.get("tODataId").equals(65)  //اخبار
                            || a_RowData.get("tODataId").equals(21) //کارگاهها
                            || a_RowData.get("tODataId").equals(48) //آموزش
                            || a_RowData.get("tODataId").equals(74)
                    )
                    {
                        ((c_TextView) view.findViewById(R.id.lbtCuName)).a_setText(a_RowData.get("nfText"));
                    }
                    else //سایر قسمتها...
                    {
                        ((c_TextView) view.findViewById(R.id.lbtCuName)).a_setText(a_RowData.get("cuName"));
                    }

                    view.findViewById(R.id.pnlmain).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                           // The switch compares tODataId as text, unlike the Integer test above,
                           // so a stored 21 and a stored "21" both pick the course branch.
                           switch (a_RowData.get("tODataId").toString())
                           {
                               case "21":
                                    cNotif.a_isView(p_Context, a_RowData.get("tNotifId").toString());
                                   // One key/value pair, "FKId" mapped to the row's FK2Id, is
                                   // handed to a_StartActivity for the course list.
                                   String[][] a_KV = new String[1][2];
                                   a_KV[0][0] = "FKId";
                                   a_KV[0][1] = a_RowData.get("FK2Id").toString();
                                   a_StartActivity(p_Context, cAC_CourseList_act.class, false, a_KV);
                                   a_DelNotif(a_RowData.get("tNotifId").toString());
                                   // remove(Object) drops the first map equal in content to this
                                   // row; notifyDataSetChanged then makes the grid rebind without
                                   // it.
                                   a_ListData.remove(a_RowData);
                                   notifyDataSetChanged();
                                   Intent a_intent = new Intent();
                                   a_intent.setAction("com.lanvarel.ispaapp.ui.ActivityList");
                                   sendBroadcast(a_intent);
                                   break;

                               case "65":
                                   cNotif.a_isView(p_Context, a_RowData.get("tNotifId").toString());
                                   Intent a_intent1 = new Intent(p_Context, cCH_NewsList_act.class);
                                   // The news screen gets the row's FK2Id under the extra
                                   // "tCDataId".
                                   a_intent1.putExtra("tCDataId", a_RowData.get("FK2Id").toString());
                                   startActivity(a_intent1);
                                   a_DelNotif(a_RowData.get("tNotifId").toString());
                                   a_ListData.remove(a_RowData);
                                   notifyDataSetChanged();
                                   Intent a_intent2 = new Intent();
                                   a_intent2.setAction("com.lanvarel.ispaapp.ui.ActivityList");
                                   sendBroadcast(a_intent2);
                                   break;

                                case "48": //آموزش
                                    cNotif.a_isView(p_Context, a_RowData.get("tNotifId").toString());
                                    a_StartActivity(p_Context, cAC_TrainingList_act.class, false);
                                    a_DelNotif(a_RowData.get("tNotifId").toString());
                                    a_ListData.remove(a_RowData);
                                    notifyDataSetChanged();
                                    Intent a_intent8 = new Intent();
                                    a_intent8.setAction("com.lanvarel.ispaapp.ui.ActivityList");
                                    sendBroadcast(a_intent8);
                                    break;

                                default:
                               {
                                   // Rows outside the three ids above go by tCustomerId first:
                                   // 20399 opens the chart report with FKId. Any other value opens
                                   // cCompanyData_dlg only when nfTableName is "tcustomerodata" or
                                   // "tcdata" in any letter case, and otherwise opens nothing, yet
                                   // the row is still cleared below.
                                   if(a_RowData.get("tCustomerId").toString().equals("20399")) //نمودارهای اتصالی
                                   {
                                       String[][] a_KV2 = new String[1][2];
                                       a_KV2[0][0] = "FKId";
                                       a_KV2[0][1] = a_RowData.get("FKId").toString();
                                       a_StartActivity(p_Context, cAT_ChartReport_act.class, false, a_KV2);
                                   }
                                   else
                                   {
                                       //جدول دیتا..
                                       if (a_RowData.get("nfTableName").toString().toLowerCase().equals("tcustomerodata"))
                                       {
                                           // The dialog receives the row's ids, title and name
                                           // plus the icon and text colour worked out for this row
                                           // in getView.
                                           cCompanyData_dlg a_cCompanyData_dlg = new cCompanyData_dlg(view.getContext(), a_RowData.get("FKId").toString(), null, a_RowData.get("odTitle").toString(), a_RowData.get("cuName").toString(), a_TextColorResId, a_IconResId, "", a_RowData.get("FK2Id").toString());
                                           a_cCompanyData_dlg.show();
                                       }
                                       //جدول سی دیتا..
                                       else if (a_RowData.get("nfTableName").toString().toLowerCase().equals("tcdata"))
                                       {
                                           cCompanyData_dlg a_cCompanyData_dlg = new cCompanyData_dlg(view.getContext(), a_RowData.get("FKId").toString(), null, a_RowData.get("odTitle").toString(), a_RowData.get("cuName").toString(), a_TextColorResId, a_IconResId, "", a_RowData.get("FK2Id").toString());
                                           a_cCompanyData_dlg.show();
                                       }
                                   }
                                   // Here the row is marked viewed after the screen or dialog is
                                   // opened, while the three cases above mark it first.
                                   cNotif.a_isView(p_Context, a_RowData.get("tNotifId").toString());
                                   a_DelNotif(a_RowData.get("tNotifId").toString());
                                   a_ListData.remove(a_RowData);
                                   notifyDataSetChanged();
                                   Intent a_intent9 = new Intent();
                                   a_intent9.setAction("com.lanvarel.ispaapp.ui.ActivityList");
                                   sendBroadcast(a_intent9);
                               }
                           }


                        }
                    });

                    return view;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                return null;
            }
        };
    }
    //endregion

    public void a_DelNotif(String a_Id)
    {
        // Reports the notification as done with a GET to "/Notefication/Done/" followed by the id;
        // the result is compared only with "null" and nothing else is read from it.
        new c_WebService(p_Context, false, c_PublicVariables.a_WebAPI_URL, "/Notefication/Done/" + a_Id,"", c_WebService.e_typMethod.GET_METHOD)
        {
            @Override
            public void PostExecute()
            {
                super.PostExecute();
                if (a_Result.equals("null"))
                    return;
            }
        };
    }

    /**
     * Marks each row still in a_lstData viewed, then binds the grid to a fresh empty list through
     * a new adapter and shows a toast; the View parameter is not read.
     */
    public void a_DelAllNotif(View v)
    {
        for (int i=0; i<a_lstData.size(); i++)
        {
            HashMap<String, Object> a_Notif = a_lstData.get(i);
            cNotif.a_isView(p_Context, a_Notif.get("tNotifId").toString());
        }

        // A new list object is assigned rather than clearing the old one, so the previous
        // adapter's list is left as it was and the grid switches to the new adapter.
        a_lstData = new ArrayList<>();
        a_adpCData = a_getAdapter(a_lstData);
        a_grdCData.setAdapter(a_adpCData);
        c_Alert.a_ShowToast(p_Context, "کلیه هشدار ها با موفقیت حذف گردید", true);
    }

}
