/*
 * Shows a grid of report cards for the current customer and draws each card's details as pictures,
 * a bar chart or a line chart, limited to the year picked in a spinner. onCreate sets up the year
 * spinner and calls a_getData, which fetches the report list and binds it through the adapter that
 * a_getGridAdaptor builds. Each card's detail rows are fetched the first time it is expanded and
 * kept in a_AllData. They are then filtered by a_selYear every time the card is drawn. Changing
 * the year fetches the list again but keeps a_AllData, so cached cards are simply redrawn for the
 * new year.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Charts.c_Chart;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Date;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_Spinner;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity holding the report grid; the field values below are shared by onCreate, the web-service
 * callbacks and every getView call of the adapter.
 */
public class cAT_ChartReport_act extends c_AppCompatActivity {

    /**
     * Adapter most recently bound to grdReports; it is replaced on each successful a_getData call.
     */
    SimpleAdapter a_adpReports;
    /**
     * Selected year as a string, compared against the "Year" value split out of each detail row,
     * so it must keep the same four-digit form.
     */
    String a_selYear="";
    GridView grdReports;
    /**
     * Cache of detail rows, one entry per fetched card, each holding "tCustomerODataId" and "Data"
     * (the full unfiltered row list). It is never cleared, so entries survive year changes and are
     * re-filtered at draw time.
     */
    List<HashMap<String,Object>> a_AllData=new ArrayList<>();
    /**
     * Id from the "FKId" extra; empty when the extra is absent. When set, the list is narrowed to
     * this id and matching cards get the red border.
     */
    String a_newtCustomerODataId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        p_ContentView = R.layout.at_chartreport_act;
        p_Title = "";
        p_imgIcon_resId = R.drawable.ic_atlas_c;
        p_imgTitle_resId = R.drawable.ic_atlas_title;
        p_Header_Color = R.color.gray_d;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without "FKId" this stays empty, and a_getData then shows every report with the capture
        // button left visible.
        if (intent.hasExtra("FKId")) a_newtCustomerODataId = intent.getStringExtra("FKId");

        grdReports = (GridView) findViewById(R.id.grdReports);
        LinearLayout.LayoutParams lpv= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        grdReports.setLayoutParams(lpv);

        // The capture button opens cCapReport_dlg. a_getData hides it again whenever a customer id
        // came in through the intent.
        findViewById(R.id.btnCapReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new cCapReport_dlg(view.getContext()).show();
            }
        });
        c_Spinner spiYear = (c_Spinner) findViewById(R.id.spiYear);
        // Takes the first four characters of today's Persian short date as the year, e.g. a date
        // beginning "1399" gives 1399. parseInt throws if those characters are not digits.
        int a_CurrentYearShamsee = Integer.parseInt(c_Date.b_Today(c_Date.e_DateType.Persian, c_Date.e_DateFormat.ShortDate).substring(0,4));
        a_selYear=a_CurrentYearShamsee+"";
        // Builds the spinner source as a JSON-like array of years from 1397 up to the current
        // year. For 1399 that gives three items, 1397, 1398 and 1399, with commas only between
        // items. If the current year were below 1397 the array would be empty.
        String a_YearList = "[";
        for (int i = 1397; i <= a_CurrentYearShamsee; i++) {
            a_YearList += "{'Id':" + i + " , 'Title': " + i + "}";
            if (i < a_CurrentYearShamsee) a_YearList += ",";
        }
        a_YearList += "]";
        spiYear.a_fillItems(this, a_YearList ,"Id","Title",false,"");
        spiYear.a_SetValue(a_selYear);
        // The spinner starts on the current year, which a_selYear already holds.
        spiYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Acts only when the choice differs from a_selYear. A selection event for the year
                // already held, such as the one a Spinner can fire when first laid out, therefore
                // does not start a second fetch.
                if (!a_selYear.equals(spiYear.a_getSelectedId())){
                    a_selYear=spiYear.a_getSelectedId();
                    // A new year reloads the report list. The rebuilt adapter then redraws cached
                    // cards filtered by the new year.
                    a_getData("20399");                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Initial load of the report list for the current year; the table id here is the same one
        // the year listener uses.
        a_getData("20399");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Requests the report list for a_TableID and, in PostExecute, turns it into the grid adapter.
     * Creating the c_WebService instance is all this method does; the result arrives only through
     * the callback.
     */
    public void a_getData( String a_TableID) {
           new c_WebService(this, false,
                    c_PublicVariables.a_WebAPI_URL,
                    "/VirtualForms/Customer/" + a_TableID, "", c_WebService.e_typMethod.GET_METHOD) {
                @Override
                public void PostExecute() {
                    super.PostExecute();
                    // A "null" or "[]" body leaves the grid as it is, so a previous year's cards
                    // stay visible.
                    if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                        List<HashMap<String, Object>> lst = c_ArrayUtil.a_cnvJString2List(a_Result, false,true);
                        // With a customer id from the intent, only that customer's report is kept
                        // and the capture button is hidden.
                        if (!a_newtCustomerODataId.equals("")) {
                            findViewById(R.id.btnCapReport).setVisibility(View.GONE);
                            lst = c_ArrayUtil.a_ListFilter(lst, "tCustomerODataId", a_newtCustomerODataId);
                        }
                        // Entries with Checked set to "false" are handed to a_lstRemoveKeyValue;
                        // getView still checks Checked itself and binds only the rows where it is
                        // "true".
                        c_ArrayUtil.a_lstRemoveKeyValue(lst,"Checked","false");
                        // The null check covers the list coming back from the filter helpers; an
                        // empty list also leaves the old adapter in place.
                        if (lst != null && lst.size() > 0) {
                            a_adpReports = a_getGridAdaptor(lst);
                            grdReports.setAdapter(a_adpReports);
                        }
                    }
                }
            };
        }
        /**
         * Builds a SimpleAdapter whose getView does all the binding itself; the empty from/to
         * arrays mean no field is mapped automatically. On any error while creating it, null is
         * returned and a_getData would pass that to the grid.
         */
        public  SimpleAdapter a_getGridAdaptor(final List<HashMap<String, Object>> a_lstData) {
            SimpleAdapter a_Adapter = null;
            try {
                // getView reads a_lstData by position, so the list passed in must stay the one the
                // adapter was built with.
                a_Adapter = new SimpleAdapter(this, a_lstData, R.layout.at_chartreport_row, new String[]{}, new int[]{}) {
                    @Override
                    public View getView(final int position, View convertView, final ViewGroup parent) {
                        try {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View retval = convertView;
                            // A recycled view keeps its old children and listener, so every branch
                            // below resets visibility, background and click handling for the new
                            // position.
                            if (retval == null) retval = inflater.inflate(R.layout.at_chartreport_row, null);
                            final HashMap<String, Object> hshData = a_lstData.get(position);
                            // Checked is compared as text, so only a value whose equals accepts
                            // the string "true" gets bound; other rows return the view without
                            // rebinding.
                            if (hshData.get("Checked").equals("true")) {
                                ((c_TextView)retval.findViewById(R.id.lbtTitle)).a_setText(hshData.get("odTitle"));
                                ((c_TextView)retval.findViewById(R.id.lbtDes)).a_setText(hshData.get("odDes1"));
                                LinearLayout pnlmain=retval.findViewById(R.id.pnlmain);
                                // A card matching the intent's customer id gets the red border.
                                // Without an id nothing matches unless the row's id is also empty.
                                // With an id, the list was already narrowed to that id, so every
                                // card is red.
                                if (hshData.get("tCustomerODataId").toString().equals(a_newtCustomerODataId))
                                    pnlmain.setBackgroundResource(R.drawable.drw_borderround_red);
                                else  pnlmain.setBackgroundResource(R.drawable.drw_borderround_white);
                                // The show type picks the view: "291" uses the picture panel,
                                // "293" the bar chart and "294" the line chart; any other value
                                // leaves all three as they were.
                                final String a_ShowType=  hshData.get("tMDId85_AppShowType").toString();
                                String a_Color=  hshData.get("odColor").toString();
                                LinearLayout pnlDetail=retval.findViewById(R.id.pnlDetail);
                                // "show" may be the text from the server or the Boolean put by the
                                // click handler; toString gives "true" or "false" in both cases.
                                if (hshData.get("show").toString().equals("false"))
                                    pnlDetail.setVisibility(View.GONE);
                                else pnlDetail.setVisibility(View.VISIBLE);

                                final LinearLayout a_pnlShowDetail = retval.findViewById(R.id.pnlShowDetail);
                                final View  a_BarChart=retval.findViewById(R.id.barchart);
                                final View  a_LineChart=retval.findViewById(R.id.lineChart);

                                final LinearLayout a_pnlPics=retval.findViewById(R.id.pnlPics);
                                final  c_ImageView a_imgdetail=retval.findViewById(R.id.imgdetail);
                                // While collapsed, the toggle icon shows the content type; "293"
                                // and "294" share the line-chart icon.
                                if (hshData.get("show").toString().equals("false")) switch (a_ShowType) {
                                    case "291":
                                        a_imgdetail.setImageResource(R.drawable.ic_picture);
                                        break;
                                    case "293":
                                        a_imgdetail.setImageResource(R.drawable.ic_linechart);
                                        break;
                                    case "294":
                                        a_imgdetail.setImageResource(R.drawable.ic_linechart);
                                        break;
                                }
                                switch (a_ShowType) {
                                    case "291":
                                        a_BarChart.setVisibility(View.GONE);
                                        a_LineChart.setVisibility(View.GONE);
                                        a_pnlPics.setVisibility(View.VISIBLE);
                                        break;
                                    case "293":
                                        a_LineChart.setVisibility(View.GONE);
                                        a_pnlPics.setVisibility(View.GONE);
                                        a_BarChart.setVisibility(View.VISIBLE);
                                        break;
                                    case "294":
                                        a_BarChart.setVisibility(View.GONE);
                                        a_pnlPics.setVisibility(View.GONE);
                                        a_LineChart.setVisibility(View.VISIBLE);
                                        break;
                                }
                                // Looks up this card in the cache. A hit redraws the detail on
                                // every getView call, even while the panel is hidden, so a year
                                // change is reflected without refetching.
                                List<HashMap<String,Object>> lstData=c_ArrayUtil.a_ListFilter(a_AllData,"tCustomerODataId",hshData.get("tCustomerODataId").toString(),"0","0");
                                if (lstData.size()>0){
                                    List<HashMap<String, Object>>  Data=(List<HashMap<String, Object>>)lstData.get(0).get("Data");
                                    List<HashMap<String, Object>> a_SelYearData=new ArrayList<>();
                                    // Each row whose first DetailedForm entry carries the
                                    // year/month label gets "YM" and "Year" keys written into the
                                    // cached map itself. It joins a_SelYearData only if its year
                                    // matches. Rows without that label, or with an empty
                                    // DetailedForm, are always kept.
                                    for (int i=0 ; i<Data.size() ; i++) {
                                        List<HashMap<String, Object>> a_DetailedForm = (List<HashMap<String, Object>>) Data.get(i).get("DetailedForm");
                                        if (a_DetailedForm.size() > 0 && a_DetailedForm.get(0).containsKey("oddLabel") && a_DetailedForm.get(0).get("oddLabel").toString().equals("سال/ماه")){
                                            Data.get(i).put("YM",a_DetailedForm.get(0).get("cddValue_txt").toString());
                                            // The year is the part before the first "/", e.g. a
                                            // cddValue_txt of "1399/05" gives "1399", which is
                                            // then compared to a_selYear.
                                            Data.get(i).put("Year",a_DetailedForm.get(0).get("cddValue_txt").toString().split("/")[0]);
                                            if (Data.get(i).get("Year").equals(a_selYear))  a_SelYearData.add(Data.get(i));
                                        }  else a_SelYearData.add(Data.get(i));
                                    }
                                    // The pictures and the charts use the year-filtered a_SelYearData.
                                    switch (a_ShowType) {
                                        case "291":
                                            // Clearing first keeps a recycled or redrawn card from
                                            // stacking pictures on top of the previous ones.
                                            a_pnlPics.removeAllViews();
                                            for (int i = 0; i < a_SelYearData.size(); i++) {
                                                HashMap<String, Object> a_PicRow = a_SelYearData.get(i);
                                                // Rows with an empty cdValue1 are skipped. Each kept
                                                // row adds a caption from cdValue2 and an image
                                                // loaded from the cdValue1 URL, a third of the
                                                // screen wide.
                                                if (!a_PicRow.get("cdValue1").toString().equals("")) {
                                                    c_TextView a_lblCaption=new c_TextView(retval.getContext());
                                                    a_lblCaption.setGravity(Gravity.CENTER);
                                                    a_lblCaption.a_setText(a_PicRow.get("cdValue2").toString());
                                                    c_PictureBox a_imgPicture = new c_PictureBox(retval.getContext(),true);
                                                    a_imgPicture.a_setURLImage(a_PicRow.get("cdValue1").toString());
                                                    a_imgPicture.setLayoutParams(new LinearLayout.LayoutParams(cVariables.a_ScreenWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                    a_imgPicture.setScaleType(ImageView. ScaleType.FIT_CENTER);
                                                    a_imgPicture.setAdjustViewBounds(true);
                                                    c_Public.b_SetMargins(a_imgPicture,0,5,0,5);
                                                    a_pnlPics.addView(a_lblCaption);
                                                    a_pnlPics.addView(a_imgPicture);;
                                                }
                                            }
                                            break;
                                        case "293":
                                            // The row's odColor is parsed here; Color.parseColor
                                            // throws IllegalArgumentException on text it cannot
                                            // read, which the getView catch logs.
                                            c_Chart.a_Chart_Bar(retval.getContext(), a_BarChart, a_SelYearData,
                                                "cdValue1", "", "cdValue2", true,
                                                null, null, Color.parseColor(a_Color), false, false);
                                            break;
                                        case "294":
                                            c_Chart.a_Chart_Line(retval.getContext(),
                                                a_LineChart, a_SelYearData, "cdValue1", "", "", "cdValue2",
                                                true, null, c_Chart.e_ColorType.Black,false, false);
                                            break;
                                    }
                                }
                                // setOnClickListener replaces any listener left on a recycled
                                // view, so each card only ever has the handler for its current
                                // row.
                                a_pnlShowDetail.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View view) {
                                            // Toggles the card. Expanding marks "show" true and
                                            // draws from the cache or a fetch; collapsing restores
                                            // the type icon and marks it false. Either way the
                                            // grid is refreshed at the end.
                                            if (hshData.get("show").toString().equals("false")) {
                                                a_imgdetail.setImageResource(R.drawable.ic_arrowup);
                                                hshData.put("show",true);
                                                // On expand, the cache is checked first. A miss
                                                // starts a request, and its callback draws straight
                                                // into the views captured by this row's closure,
                                                // then rebinds the grid from the cache.
                                                List<HashMap<String, Object>> lst = c_ArrayUtil.a_ListFilter(a_AllData, "tCustomerODataId", hshData.get("tCustomerODataId").toString(), "0", "0");
                                                if (lst.size() == 0) {
                                                    // Fetches the detail rows for this card's id. The
                                                    // refresh at the end of this handler runs before the
                                                    // reply, so the panel opens empty until PostExecute
                                                    // draws into it.
                                                    new c_WebService(view.getContext(), true, c_PublicVariables.a_WebAPI_URL, "/ISPA_VFToken?codId=" + hshData.get("tCustomerODataId").toString(), "", c_WebService.e_typMethod.GET_METHOD) {
                                                        @Override
                                                        public void PostExecute() {
                                                            super.PostExecute();
                                                            if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                                                                List<HashMap<String, Object>> lst = c_ArrayUtil.a_cnvJString2List(a_Result, false, false);
                                                                List<HashMap<String, Object>> lst2=new ArrayList<>();
                                                                // Same year split as in getView, here applied to the
                                                                // freshly parsed rows; lst2 gets the current year's
                                                                // rows plus every row without the year/month label.
                                                                for (int i=0;i<lst.size();i++) {
                                                                    List<HashMap<String, Object>> a_DetailedForm = (List<HashMap<String, Object>>) lst.get(i).get("DetailedForm");
                                                                    if (a_DetailedForm.size() > 0 && a_DetailedForm.get(0).containsKey("oddLabel") && a_DetailedForm.get(0).get("oddLabel").toString().equals("سال/ماه")){
                                                                        lst.get(i).put("YM",a_DetailedForm.get(0).get("cddValue_txt").toString());
                                                                        lst.get(i).put("Year",a_DetailedForm.get(0).get("cddValue_txt").toString().split("/")[0]);
                                                                        if (lst.get(i).get("Year").equals(a_selYear))  lst2.add(lst.get(i));
                                                                    }  else lst2.add(lst.get(i));
                                                                }
                                                                // Only a reply with rows for the selected year is
                                                                // cached, and the whole unfiltered lst is stored. A
                                                                // reply with no such rows leaves the cache
                                                                // unchanged, so the next expand fetches again.
                                                                if (lst2.size() > 0) {
                                                                    HashMap<String, Object> a_CacheEntry = new HashMap<>();
                                                                    a_CacheEntry.put("tCustomerODataId", hshData.get("tCustomerODataId").toString());
                                                                    a_CacheEntry.put("Data", lst);
                                                                    a_AllData.add(a_CacheEntry);
                                                                }
                                                                // The rows for the current year are drawn into this
                                                                // card's views here, then the grid is refreshed.
                                                                if (lst2.size() > 0) {
                                                                    switch (a_ShowType) {
                                                                        case "291":
                                                                            a_pnlPics.removeAllViews();
                                                                            for (int i = 0; i < lst2.size(); i++) {
                                                                                HashMap<String, Object> a_PicRow = lst2.get(i);
                                                                                if (!a_PicRow.get("cdValue1").toString().equals("")) {
                                                                                    c_TextView a_lblCaption=new c_TextView(a_Context);
                                                                                    a_lblCaption.setGravity(Gravity.CENTER);
                                                                                    a_lblCaption.a_setText(a_PicRow.get("cdValue2").toString());
                                                                                    c_PictureBox a_imgPicture = new c_PictureBox(a_Context,true);
                                                                                    a_imgPicture.a_setURLImage(a_PicRow.get("cdValue1").toString());
                                                                                    a_imgPicture.setLayoutParams(new LinearLayout.LayoutParams(cVariables.a_ScreenWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                                                    a_imgPicture.setScaleType(ImageView. ScaleType.FIT_CENTER);
                                                                                    a_imgPicture.setAdjustViewBounds(true);
                                                                                    c_Public.b_SetMargins(a_imgPicture,0,5,0,5);
                                                                                    a_pnlPics.addView(a_lblCaption);
                                                                                    a_pnlPics.addView(a_imgPicture);;
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "293":
                                                                            lst=c_ArrayUtil.a_ListSort(lst,"cdValue1", c_ArrayUtil.e_KeyType.a_Number, c_ArrayUtil.e_SortType.a_AZ);
                                                                                // On this fetch path the rows are sorted ascending
                                                                                // by cdValue1 as numbers before charting; the cached
                                                                                // and getView paths pass them unsorted.
                                                                                c_Chart.a_Chart_Bar(a_Context, a_BarChart, c_ArrayUtil.a_ListSort(lst2,"cdValue1", c_ArrayUtil.e_KeyType.a_Number, c_ArrayUtil.e_SortType.a_AZ),
                                                                                        "cdValue1", "", "cdValue2", true,
                                                                                        null, null, Color.parseColor(a_Color), false, false);
                                                                            break;

                                                                        case "294":
                                                                            lst=c_ArrayUtil.a_ListSort(lst,"cdValue1", c_ArrayUtil.e_KeyType.a_Number, c_ArrayUtil.e_SortType.a_AZ);
                                                                            c_Chart.a_Chart_Line(a_Context, a_LineChart, c_ArrayUtil.a_ListSort(lst2,"cdValue1", c_ArrayUtil.e_KeyType.a_Number, c_ArrayUtil.e_SortType.a_AZ),
                                                                                    "cdValue1", "", "", "cdValue2",
                                                                                    true, null, c_Chart.e_ColorType.Black,false, false);
                                                                            break;
                                                                    }
                                                                    // The captured views may be bound to another
                                                                    // record by now, so each row is redrawn from the
                                                                    // cache.
                                                                    notifyDataSetChanged();
                                                                }
                                                            }
                                                        }
                                                    };

                                                } else {
                                                    // Cache hit: the detail rows are drawn straight away
                                                    // from the stored list without a request.
                                                    List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) lst.get(0).get("Data");
                                                    // Requires the first cached row to carry "Year",
                                                    // i.e. the year split above has already run. An
                                                    // empty Data list makes data.get(0) throw inside
                                                    // this click handler.
                                                    if (data != null && data.get(0).containsKey("Year")) {
                                                         // Here a_ListFilter keeps only rows whose Year
                                                         // equals a_selYear. Rows that never got a Year are
                                                         // left out, whereas the getView pass keeps them.
                                                         List<HashMap<String, Object>> a_SelYearData = c_ArrayUtil.a_ListFilter(data, "Year", a_selYear);
                                                        switch (a_ShowType) {
                                                                case "291":
                                                                    a_pnlPics.removeAllViews();
                                                                    for (int i = 0; i < a_SelYearData.size(); i++) {
                                                                        HashMap<String, Object> a_PicRow = a_SelYearData.get(i);
                                                                        if (!a_PicRow.get("cdValue1").toString().equals("")) {
                                                                            c_TextView a_lblCaption=new c_TextView(view.getContext());
                                                                            a_lblCaption.setGravity(Gravity.CENTER);
                                                                            a_lblCaption.a_setText(a_PicRow.get("cdValue2").toString());
                                                                            c_PictureBox a_imgPicture = new c_PictureBox(view.getContext(),true);
                                                                            a_imgPicture.a_setURLImage(a_PicRow.get("cdValue1").toString());
                                                                            a_imgPicture.setLayoutParams(new LinearLayout.LayoutParams(cVariables.a_ScreenWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                                            a_imgPicture.setScaleType(ImageView. ScaleType.FIT_CENTER);
                                                                            a_imgPicture.setAdjustViewBounds(true);
                                                                            c_Public.b_SetMargins(a_imgPicture,0,5,0,5);
                                                                            a_pnlPics.addView(a_lblCaption);
                                                                            a_pnlPics.addView(a_imgPicture);;
                                                                        }
                                                                    }
                                                                    break;

                                                                case "293":
                                                                        c_Chart.a_Chart_Bar(view.getContext(), a_BarChart, a_SelYearData,
                                                                                "cdValue1", "", "cdValue2", true,
                                                                                null, null, Color.parseColor(a_Color), false, false);

                                                                    break;

                                                                case "294":
                                                                    c_Chart.a_Chart_Line(view.getContext(), a_LineChart, a_SelYearData,
                                                                            "cdValue1", "", "", "cdValue2",
                                                                            true, null, c_Chart.e_ColorType.Black,false, false);
                                                                    break;
                                                            }
                                                        }

                                                    }

                                            } else
                                            {

                                                // Collapsing puts back the same per-type icon that
                                                // getView shows for a collapsed card.
                                                switch (a_ShowType) {
                                                    case "291":
                                                        a_imgdetail.setImageResource(R.drawable.ic_picture);
                                                        break;
                                                    case "293":
                                                        a_imgdetail.setImageResource(R.drawable.ic_linechart);
                                                        break;
                                                    case "294":
                                                        a_imgdetail.setImageResource(R.drawable.ic_linechart);
                                                        break;
                                                }
                                                // Stored as a Boolean; getView reads it through
                                                // toString, so it still compares as "false".
                                                hshData.put("show",false);
                                            }
                                            // Rebinds every visible row. getView then shows or
                                            // hides pnlDetail from the updated "show" flag and
                                            // redraws cached details.
                                            notifyDataSetChanged();
                                        }
                                });
                            }
                            return retval;
                        } catch (Exception e) {
                            // Any exception while binding a row, such as a missing key producing a
                            // null dereference, ends up here; the method then returns null for
                            // that position.
                            Log.e("Arad Error:...", "cAt_ChartReport_act...a_getGridAdapter...getView..." + e.getMessage());
                            e.printStackTrace();
                        }
                        return  null;
                    }
                };
            } catch (Exception e) {
                // Failure to build the adapter is only logged, and the method returns null.
                Log.e("Arad Error:...", "cAt_ChartReport_act...a_getGridAdapter..." + e.getMessage());
                e.printStackTrace();
                a_Adapter=null;
            }
            return (a_Adapter);
        }
    public void a_getReportData(String a_Title, String a_codId, View view) {
            }
        }
