/*
 * Fetches the latest-news list from the /ISPA_chLastNewsList endpoint of
 * c_PublicVariables.a_WebAPI_URL and shows it in a GridView. onCreate reads an optional tCDataId
 * extra into a_tCDataId, then calls a_getData. The web-service callback turns the JSON into row
 * maps, optionally keeps only rows whose Id matches a_tCDataId, and flattens each row's
 * DetailedForm entries into nPic, nDes and nLink before appending it to a_lstData. After every
 * append the list is re-sorted and a fresh adapter from a_getAdapter is set, whose getView binds
 * each row into ch_newslist_row.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cCH_NewsList_act extends c_AppCompatActivity {

    Activity a_Activity;
    SimpleAdapter a_adpData;
    /**
     * Written by the web-service callback, which appends and re-sorts it; a new adapter is built
     * around each sorted version.
     */
    List<HashMap<String, Object>> a_lstData = new ArrayList<>();
    /**
     * The Id to filter on, where the empty string means no filter; it is overwritten only when the
     * intent carries tCDataId.
     */
    String a_tCDataId="";
    GridView a_grd;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        try {
            p_ContentView = R.layout.ch_newslist_act;
            p_Header_Color = R.color.gray_d;
            p_imgIcon_resId = R.drawable.ic_chilan_c;
            p_Title="آخرین اخبار آوا";
            p_Title_Color = R.color.c_o2;

            super.onCreate(savedInstanceState);

            p_Context = this;
            a_Activity = this;

            a_grd = (GridView) findViewById(R.id.grd);


            Intent iin = getIntent();
            if (iin.hasExtra("tCDataId")) {
                a_tCDataId = iin.getStringExtra("tCDataId");
            }

            a_getData("14093");

        } catch (Exception ex) {
            Log.e("App Error:...", "cAC_CourseList_act...onCreate..." + ex.getMessage());
            ex.printStackTrace();
        }
    }


    public void a_getData(String a_tCDataId)    {
        new c_WebService(this, true, c_PublicVariables.a_WebAPI_URL, "/ISPA_chLastNewsList", "", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();
                // The response is in a_Result; the literal text null and an empty JSON array count
                // as no news, so the grid is left as it was, with no adapter on first load.
                if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                    List<HashMap<String, Object>> lstData = null;
                    lstData = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);
                    // Reads the activity's field explicitly through cCH_NewsList_act.this, and
                    // a_ListFilter is given the key Id and that value.
                    if (!cCH_NewsList_act.this.a_tCDataId.equals("")) {
                        lstData = c_ArrayUtil.a_ListFilter(lstData, "Id", cCH_NewsList_act.this.a_tCDataId);
                    }
                    for (HashMap<String, Object> a_RowData : lstData) {
                        // A row whose DetailedForm is empty is skipped and never reaches the grid.
                        if(!a_RowData.get("DetailedForm").toString().equals(""))  {
                            // Copy picture, description and link from the detail rows into the row;
                            // a missing detail row leaves its key "".
                            a_RowData.put("nPic", ""); a_RowData.put("nDes", ""); a_RowData.put("nLink", "");
                            // DetailedForm is cast to the nested list of maps that
                            // a_cnvJString2List produced. Each entry's tODataDetailId picks which
                            // of the three keys its cddValue_txt fills, and entries with other ids
                            // are ignored; if two entries share an id, the later one wins.
                            for (HashMap<String, Object> cRowDetail : (List<HashMap<String, Object>>) a_RowData.get("DetailedForm")) {
                                switch (cRowDetail.get("tODataDetailId").toString()) {
                                    case "10186":
                                        a_RowData.put("nPic", cRowDetail.get("cddValue_txt"));
                                        break;
                                    case "10187":
                                        a_RowData.put("nDes", cRowDetail.get("cddValue_txt"));
                                        break;
                                    case "10197":
                                        a_RowData.put("nLink", cRowDetail.get("cddValue_txt"));
                                        break;
                                }
                            }
                            a_lstData.add(a_RowData);
                            // Sorting runs inside the loop after each append, keyed on cdValue2
                            // read as a date, newest first (a_ZA). For example, an older row
                            // followed by a newer one ends up newer first. The grid gets a new
                            // adapter after each row, so its final state is the fully sorted list.
                            a_lstData = c_ArrayUtil.a_ListSort(a_lstData, "cdValue2", c_ArrayUtil.e_KeyType.a_Date, c_ArrayUtil.e_SortType.a_ZA);
                            a_adpData = a_getAdapter(a_lstData);
                            a_grd.setAdapter(a_adpData);
                        }
                    }
                }
            }
        };
    }

    /**
     * SimpleAdapter receives empty from and to arrays, so it binds nothing itself and the
     * overridden getView does all binding from the list passed in. Returns null if building the
     * adapter throws.
     */
    public SimpleAdapter a_getAdapter(List<HashMap<String, Object>> a_ListData)   {
        SimpleAdapter adpData = null;
        try {
            adpData = new SimpleAdapter(p_Context, a_ListData,R.layout.ch_newslist_row,new String[]{},new int[]{}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent)   {
                        try {
                            LayoutInflater inflater = (LayoutInflater) p_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View rowView=null;
                            // Row views are recycled, so every field below is set on both branches
                            // of its condition (image cleared, link hidden); otherwise one row's
                            // picture or link could show on another.
                            if (convertView == null)   {
                                rowView = inflater.inflate(R.layout.ch_newslist_row, null);
                            }   else    {
                                rowView = convertView;
                            }

                            // Final because the link click listener captures it and reads nLink
                            // when tapped.
                            final HashMap<String, Object> a_RowData = a_ListData.get(position);

                            c_PictureBox imgnPic = (c_PictureBox) rowView.findViewById(R.id.imgnPic);
                            // Rows carry nPic and nLink, "" when the matching detail row was
                            // absent.
                            if (!a_RowData.get("nPic").toString().equals("")) {
                                imgnPic.a_setURLImage(a_RowData.get("nPic").toString());
                            }   else    {
                                imgnPic.setImageBitmap(null);
                            }

                            c_TextView lbtnTitle = (c_TextView) rowView.findViewById(R.id.lbtnTitle);
                            c_TextView lbtnDes = (c_TextView) rowView.findViewById(R.id.lbtnDes);
                            c_TextView lbtnDate = (c_TextView) rowView.findViewById(R.id.lbtnDate);
                            c_TextView lbtLink = (c_TextView) rowView.findViewById(R.id.lbtLink);

                            // Title and date come straight from the service's cdValue1_txt and
                            // cdValue2_txt; only the sorting uses cdValue2.
                            lbtnTitle.a_setText(a_RowData.get("cdValue1_txt"));
                            lbtnDes.a_setText(a_RowData.get("nDes"));
                            lbtnDate.a_setText(a_RowData.get("cdValue2_txt"));

                            if (a_RowData.get("nLink").toString().equals("")) {
                                lbtLink.setVisibility(View.GONE);
                            } else {
                                lbtLink.setVisibility(View.VISIBLE);
                                // A new listener replaces any listener left on the recycled view,
                                // so a tap opens this row's own nLink through an ACTION_VIEW
                                // intent.
                                lbtLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent iNews = new Intent(Intent.ACTION_VIEW, Uri.parse(a_RowData.get("nLink").toString()));
                                        startActivity(iNews);
                                    }
                                });
                            }

                            return rowView;
                        }   catch (Exception ex) {
                            Log.e("App Error:...", "cCH_NewsList_act...a_getAdapter...getView..." + ex.getMessage());
                            ex.printStackTrace();
                        }
                    // Reached only when binding throws: the exception is logged and null is
                    // returned in place of a row view.
                    return null;
                }
            };
        } catch (Exception ex)  {
            Log.e("App Error:...", "cCH_NewsList_act...a_getAdapter..." + ex.getMessage());
            ex.printStackTrace();
        }
        return adpData;
    }
}
