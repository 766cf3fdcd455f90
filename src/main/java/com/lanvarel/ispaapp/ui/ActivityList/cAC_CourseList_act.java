/*
 * Lists training courses in a grid. onCreate sets up the header, reads an optional FKId extra and
 * fills a course-state spinner. a_getData then fetches all courses from the web API and copies
 * each course's DetailedForm entries into plain cr keys on its row. a_getCourseAdapter binds those
 * rows to cards whose colors follow crStateId, and tapping a card opens cAC_CourseDetail_dlg with
 * that row. Choosing a state in the spinner rebuilds the adapter from a_lstCourseData, so the
 * filter only sees rows that a_getData has already loaded.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_Animation;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_Spinner;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cAC_CourseList_act extends c_AppCompatActivity {
    GridView a_grdCourse;
    /**
     * Holds all loaded course rows; a_getData adds to it and reassigns it after each filter or
     * sort, and the spinner handler filters from it.
     */
    List<HashMap<String, Object>> a_lstCourseData = new ArrayList<HashMap<String, Object>>();
    SimpleAdapter a_adpCourse;
    /**
     * Rows for the chosen state. For the all-states choice this is the same list object as
     * a_lstCourseData, not a copy.
     */
    List<HashMap<String, Object>> a_lstCourseDataFilterd = new ArrayList<HashMap<String, Object>>();
    /**
     * Course Id taken from the FKId extra. When non-empty, the list is reduced to that Id and the
     * matching card gets the highlighted border.
     */
    String a_CDataId_New="";
    Activity a_Activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // The p_ fields are assigned before super.onCreate, so any use of them during that
            // call sees this layout, icon, title and header color.
            p_ContentView = R.layout.ac_courselist_act;
            p_imgIcon_resId = R.drawable.ic_academ_c;
            p_imgTitle_resId = R.drawable.ic_accademy_title;
            p_Header_Color = R.color.gray_d;
            super.onCreate(savedInstanceState);
            p_Context = this;
            a_Activity=this;
            a_grdCourse=findViewById(R.id.grd);
            Intent intent=getIntent();
            // Without the extra, a_CDataId_New stays "" and a_getData sorts the full list instead
            // of filtering it.
            if(intent.hasExtra("FKId")){
                a_CDataId_New=intent.getStringExtra("FKId");
            }
            c_Spinner a_spiCourseState=findViewById(R.id.spiCourseState);
            // Items come from the /ISPA_VFCombo/12 endpoint using its Id and Title fields; the
            // added all-states item has id "0", which the listener below treats as no filter.
            a_spiCourseState.a_fillItems(this, "/ISPA_VFCombo/12", "", "Id", "Title", true,"وضعیت دوره : همه", "0");
            a_spiCourseState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For example, choosing id "55" keeps only rows whose crStateId is "55". An
                    // empty result sets a null adapter, which clears the grid instead of leaving
                    // stale cards.
                    if ( a_spiCourseState.a_getSelectedId().equals("0")) {
                        a_lstCourseDataFilterd = a_lstCourseData;
                    } else {
                        a_lstCourseDataFilterd = c_ArrayUtil.a_ListFilter(a_lstCourseData, "crStateId", a_spiCourseState.a_getSelectedId(), "0", "0");
                    }
                    if(a_lstCourseDataFilterd.size() > 0 ) {
                        a_adpCourse = a_getCourseAdapter(a_lstCourseDataFilterd);
                        a_grdCourse.setAdapter(a_adpCourse);
                    }
                    else
                    {
                        a_grdCourse.setAdapter(null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The fetch runs asynchronously; the grid is filled later, in PostExecute.
            a_getData("340");

        } catch (Exception ex) {
            Log.e("Arad Error:...", "cAC_CourseList_act..." + "onCreate..." + ex.getMessage());
            ex.printStackTrace();
        }
    }
    public void a_getData(String mData) {
        // Sends a GET to the course list path under a_WebAPI_URL; PostExecute handles the response
        // text in a_Result after super.PostExecute has run.
        new c_WebService(this, true, c_PublicVariables.a_WebAPI_URL, "/ISPA_acCourseList", "", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();

                // The literal texts "null" and "[]" mean there are no courses: nothing is added,
                // and the grid keeps whatever adapter it had.
                if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                    List<HashMap<String, Object>> a_lstCourseAll = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);

                    for (HashMap<String, Object> a_RowAll : a_lstCourseAll) {
                        // Rows whose DetailedForm is "" are skipped and never reach the list; any
                        // other value must be a list of maps, as the cast below requires.
                        if (!a_RowAll.get("DetailedForm").toString().equals("")) {
                            // A course without the picture or state detail keeps these keys "".
                            a_RowAll.put("crPic", ""); a_RowAll.put("crState", ""); a_RowAll.put("crStateId", "");
                            for (HashMap<String, Object> a_Row : (List<HashMap<String, Object>>) a_RowAll.get("DetailedForm")) {

                                // Each detail entry is keyed by tODataDetailId. A matching id
                                // copies cddValue_txt onto the course row, in some cases prefixed
                                // with oddLabel and " : ", and unknown ids are ignored. For
                                // example, id "84" with oddLabel "Duration" and cddValue_txt "20h"
                                // stores crDuration as "Duration : 20h".
                                switch (a_Row.get("tODataDetailId").toString()){
                                    case "82":
                                        a_RowAll.put("crTeacher", a_Row.get("oddLabel") + " : " + a_Row.get
                                                ("cddValue_txt"));
                                        break;
                                    case "83":
                                        a_RowAll.put("crStartDate", a_Row.get("cddValue_txt"));
                                        break;
                                    case "84":
                                        a_RowAll.put("crDuration", a_Row.get("oddLabel") + " : " + a_Row.get("cddValue_txt"));
                                        break;
                                    case "85":
                                        a_RowAll.put("crDes", a_Row.get("cddValue_txt"));
                                        break;
                                    case "86":
                                        a_RowAll.put("crUse", a_Row.get("oddLabel") + " : " + a_Row.get("cddValue_txt"));
                                        break;
                                    // Besides the display text, the raw cddValue is kept as
                                    // crStateId. The spinner filter, the card colors and the
                                    // detail dialog compare it against ids such as "55", "56" and
                                    // "57".
                                    case "87":
                                        a_RowAll.put("crState", a_Row.get("oddLabel") + " : " + a_Row.get("cddValue_txt"));
                                        a_RowAll.put("crStateId", a_Row.get("cddValue"));
                                        break;

                                    case "88":
                                        a_RowAll.put("crPic", a_Row.get("cddValue_txt"));
                                        break;
                                    case "10093":
                                        a_RowAll.put("crColor", a_Row.get("cddValue_txt"));
                                        break;
                                    case "10171":
                                        a_RowAll.put("crPicAnlysis", a_Row.get("cddValue_txt"));
                                        break;
                                    case "10172":
                                        a_RowAll.put("crPic1", a_Row.get("cddValue_txt"));
                                        break;
                                    case "10173":
                                        a_RowAll.put("crPic2", a_Row.get("cddValue_txt"));
                                        break;
                                    case "10174":
                                        a_RowAll.put("crPic3", a_Row.get("cddValue_txt"));
                                        break;
                                    case "10176":
                                        a_RowAll.put("crForm", a_Row.get("cddValue_txt"));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Filtering or sorting and setting a new adapter happen inside the
                            // loop, once for each kept course, so the grid refreshes after every
                            // row. When FKId is set, a_ListFilter reduces the list by Id each
                            // time.
                            a_lstCourseData.add(a_RowAll);
                            if(!a_CDataId_New.equals("")){
                                a_lstCourseData= c_ArrayUtil.a_ListFilter(a_lstCourseData,"Id",a_CDataId_New);
                            }
                            else {
                                // Sorts on crStartDate, read as a date, in the a_ZA order.
                                a_lstCourseData = c_ArrayUtil.a_ListSort(a_lstCourseData, "crStartDate",
                                        c_ArrayUtil.e_KeyType.a_Date, c_ArrayUtil.e_SortType.a_ZA);
                            }

                            a_adpCourse = a_getCourseAdapter(a_lstCourseData);
                            a_grdCourse.setAdapter(a_adpCourse);
                        }
                    }
                }
            }
        };
    }
    /**
     * Builds a SimpleAdapter with empty from and to arrays, so all binding happens in the
     * overridden getView; the caller sets it on the grid. Returns null if construction throws.
     */
    public SimpleAdapter a_getCourseAdapter(List<HashMap<String, Object>> a_ListData) {
        try {

            return new SimpleAdapter(p_Context, a_ListData, R.layout.ac_courselist_row, new String[]{}, new int[]{}) {

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    try {

                        LayoutInflater inflater = (LayoutInflater) p_Context.getSystemService(p_Context.LAYOUT_INFLATER_SERVICE);
                        // Recycled row views are reused, so each branch below sets every property
                        // it touches and overwrites what an earlier row left behind.
                        if (convertView == null) {
                            convertView = inflater.inflate(R.layout.ac_courselist_row, null);
                        }
                        final HashMap<String, Object> a_RowData = a_ListData.get(position);

                        c_TextView a_txtName = convertView.findViewById(R.id.lbtcrName);
                        LinearLayout a_linBorder = convertView.findViewById(R.id.pnlBorder);
                        // The FKId course gets the drw_r1001 border and every other course gets
                        // drw_bl1001. With no FKId, the id is "" and matches no row that has a
                        // non-empty Id.
                        if ( a_RowData.get("Id").toString().equals(a_CDataId_New)) {
                            a_linBorder.setBackgroundResource(R.drawable.drw_r1001);

                        } else {
                            a_linBorder.setBackgroundResource(R.drawable.drw_bl1001);
                        }
                        LinearLayout a_pnlColor = convertView.findViewById(R.id.pnlColor);
                        c_ImageView a_banner = convertView.findViewById(R.id.imgBanner);
                        if (!a_RowData.get("crPic").toString().equals("")) {
                            a_banner.a_setURLImage(a_RowData.get("crPic").toString());
                        } else {
                            // Clearing the bitmap stops a recycled view from showing another
                            // course's banner.
                            a_banner.setImageBitmap(null);
                        }
                        c_TextView a_txtcrState = convertView.findViewById(R.id.lbtcrState);
                        // Stops any blinking started for an earlier row before this row's state is
                        // applied.
                        a_pnlColor.clearAnimation();
                        // State "56" gets blue accents and a blinking color bar via a_Blinking
                        // with 500, and "55" gets green accents without blinking. Any other state
                        // gets a faded banner at 0.4 alpha with gray text and a gray bar.
                        switch (a_RowData.get("crStateId").toString()) {
                            case "56":
                                a_banner.setAlpha(1f);
                                a_txtcrState.setTextColor(getResources().getColor(R.color.btnblue));
                                a_txtName.setTextColor(getResources().getColor(R.color.black));
                                a_pnlColor.setBackgroundColor(getResources().getColor(R.color.btnblue));
                                c_Animation.a_Blinking(a_pnlColor, 500);
                                break;
                            case "55":
                                a_banner.setAlpha(1f);
                                a_txtcrState.setTextColor(getResources().getColor(R.color.btngreen));
                                a_txtName.setTextColor(getResources().getColor(R.color.black));
                                a_pnlColor.setBackgroundColor(getResources().getColor(R.color.btngreen));
                                break;
                            default:
                                a_banner.setAlpha(0.4f);
                                a_txtcrState.setTextColor(getResources().getColor(R.color.gray_l));
                                a_txtName.setTextColor(getResources().getColor(R.color.gray_d2));
                                a_pnlColor.setBackgroundColor(getResources().getColor(R.color.gray_l));
                                break;
                        }
                        a_txtName.a_setText(a_RowData.get("cdValue1_txt"));
                        c_TextView a_txtDate = convertView.findViewById(R.id.lbtcrDate);
                        a_txtDate.a_setText(a_RowData.get("crStartDate"));
                        a_txtcrState.a_setText(a_RowData.get("crState"));

                        LinearLayout a_pnlBorder = convertView.findViewById(R.id.pnlBorder);
                        // Each bind sets a new listener that captures this position's row, so a
                        // recycled view opens the course it currently shows.
                        a_pnlBorder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cAC_CourseDetail_dlg a_cr_dlg=new cAC_CourseDetail_dlg(p_Context,a_Activity,a_RowData);
                                a_cr_dlg.show();

                            }
                        });
                        return convertView;
                    } catch (Exception ex) {
                        Log.e("Arad Error:...", "cAC_CourseList_act..." + "a_getTrainingAdapter..." + "getView..." + ex.getMessage());
                        ex.printStackTrace();
                    }
                    // If binding throws, the error is logged and null is returned for this
                    // position.
                    return null;
                }
            };
        } catch (Exception ex) {
            Log.e("Arad Error:...", "cAC_CourseList_act..." + "a_getTrainingAdapter..." + ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }

}
