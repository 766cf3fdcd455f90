/*
 * Shows a filterable grid of rows fetched from the web API, with a customer spinner and a name box
 * that narrow what is shown. a_getData loads the rows once into a_lstCData, builds the adapter and
 * fills the spinner from the loaded rows. After that, each spinner selection or text change calls
 * a_ListFilter, which starts again from a_lstCData and sets a new adapter on the grid.
 * a_getCData_adp's getView does all binding by hand and lets each row expand its DetailedForm
 * entries, keeping the open or closed state in the row's own "show" value.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_CustomFont;
import com.lanvarel.aradlibrary.Public.c_Number;
import com.lanvarel.aradlibrary.Public.c_String;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_EditText;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_Spinner;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cAT_InternalPro_act extends c_AppCompatActivity {

    GridView a_grdData;
    c_Spinner a_spiCustomerId;
    Activity a_Activity;
    SimpleAdapter a_adpData;
    /**
     * Full result of the web call, replaced as a whole in a_getData; a_ListFilter starts each pass
     * from this list.
     */
    List<HashMap<String, Object>> a_lstCData = new ArrayList<>();
    List<HashMap<String, Object>> a_ListFilterd = new ArrayList<>();
    /**
     * One row for each run of equal tCustomerId values, filled in a_getData and handed to the
     * spinner as its items.
     */
    List<HashMap<String, Object>> a_lstCustomer = new ArrayList<>();
    c_EditText txtCuName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The p_ fields are set before super.onCreate is called. p_imgTitle_Color is assigned
            // twice, and the later value, btnblue_light, is the one that stays.
            p_ContentView = R.layout.at_internalpro_act;//<- Add Activity Content Layout...
            p_imgIcon_resId = R.drawable.ic_atlas_c;//<- Your Logo...
            p_Title = "بومی سازی صنعت فولاد";//<- Your Title...
            p_Title_Color = R.color.white;//<- Set Title Color
            p_imgTitle_Color = R.color.white;
            p_Header_Color = R.color.gray_d;//<- Color of Header ...
            p_imgTitle_Color = R.color.btnblue_light;

            super.onCreate(savedInstanceState);
            this.a_Activity = this;
            this.p_Context = this;
            // fill basic form items:
            a_grdData = (GridView) findViewById(R.id.grd);
            a_spiCustomerId = (c_Spinner) findViewById(R.id.spiCustomerId);
            // Any spinner change re-runs the filter with the text in the name box.
            a_spiCustomerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    a_ListFilter(txtCuName.a_getText());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The watcher reruns the filter on each text change with the box's new text, together
            // with the current spinner choice.
            txtCuName = (c_EditText) findViewById(R.id.txtcuName);
            txtCuName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    a_ListFilter(s.toString());
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });

            //===========================
            final c_ImageView a_imgShowFilterDetail = (c_ImageView) findViewById(R.id.imgShowFilterDetail);
            final LinearLayout a_pnlSearch = (LinearLayout) findViewById(R.id.pnlFindDetail);
            // Toggles the search panel between visible and gone and swaps the arrow icon to match;
            // the panel's current visibility is the only state it keeps.
            findViewById(R.id.btnShowFilterDetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a_pnlSearch.getVisibility() == View.VISIBLE) {
                        a_pnlSearch.setVisibility(View.GONE);
                        a_imgShowFilterDetail.a_setResImage(R.drawable.ic_arrowbottom);
                    } else {
                        a_pnlSearch.setVisibility(View.VISIBLE);
                        a_imgShowFilterDetail.a_setResImage(R.drawable.ic_arrowup);
                    }
                }
            });

            //==========================================
            a_getData();
        } catch (Exception ex) {
            Log.e("Arad Error:...", "cAT_SupplierList_act...onCreate..." + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the grid from a_lstCData for the text a_str. When a customer is selected, rows are
     * first narrowed on cuName against the selected entry's cuName; then the library's OR filter
     * matches a_str against cdValue2_txt or DetailedForm. A new adapter is made for each result
     * rather than updating the old one.
     */
    public void a_ListFilter(String a_str) {
        a_ListFilterd = a_lstCData;
        // A selected id of "0" or "" skips the customer step, so the text filter runs over every
        // loaded row.
        if (!a_spiCustomerId.a_getSelectedId().equals("0") && !a_spiCustomerId.a_getSelectedId().equals(""))
            a_ListFilterd = c_ArrayUtil.a_ListFilter_Contain(a_ListFilterd, "cuName"
                    , a_spiCustomerId.a_getSelectedField("cuName"));
        a_ListFilterd = c_ArrayUtil.a_ListFilterOR_Contain(a_ListFilterd
                , "cdValue2_txt", a_str
                , "DetailedForm", a_str);

        a_adpData = a_getCData_adp(a_ListFilterd);
        a_grdData.setAdapter(a_adpData);
    }


    /**
     * Fetches the rows with a GET call and handles them in PostExecute after the reply arrives. A
     * reply of the text "null" or "[]" leaves the grid and the spinner as they were.
     */
    public void a_getData() {
        new c_WebService(this, true, c_PublicVariables.a_WebAPI_URL, "/ISPA_VFfromODataIdToken?odId=47",
                "", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();

                if (!this.a_Result.equals("null") && !this.a_Result.equals("[]")) {
                    a_lstCData = c_ArrayUtil.a_cnvJString2List(this.a_Result, false, true);
                    // The filtered list starts as the full list, so the grid and a_ListFilterd
                    // agree until the first filter pass.
                    a_ListFilterd = a_lstCData;
                    if (a_lstCData.size() > 0) {
                        a_adpData = a_getCData_adp(a_lstCData);
                        a_grdData.setAdapter(a_adpData);

                        //==========  Customer:
                        String a_CustomerId="";
                        // A row is added whenever its tCustomerId differs from the row before it,
                        // so a customer appears once only if its rows arrive grouped. Example: ids
                        // 5, 5, 7, 5 give three entries: 5, 7, 5.
                        for (int i = 0; i < a_lstCData.size(); i++) {
                            HashMap<String, Object> row=a_lstCData.get(i);
                            if (!row.get("tCustomerId").toString().equals(a_CustomerId)) {
                                a_CustomerId=row.get("tCustomerId").toString();
                                a_lstCustomer.add(row);
                            }
                        }
                        // The spinner shows cuName and keeps tCustomerId as the id; a_ListFilter
                        // reads the selected id and the cuName field back from it.
                        a_spiCustomerId.a_fillItems(this.a_Context, a_lstCustomer, "tCustomerId", "cuName"
                                , true, "واحد فولادی : انتخاب کنید");
                    }
                }
            }
        };
    }

    //===============================   Block  Adapter:
    public SimpleAdapter a_getCData_adp(List<HashMap<String, Object>> a_ListData) {
        // The empty from and to arrays mean SimpleAdapter binds nothing itself; getView below
        // inflates or reuses the row view and sets every field from the row map.
        return new SimpleAdapter(this, a_ListData, R.layout.at_internalpro_row, new String[]{}, new int[]{}) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    LayoutInflater inflater = (LayoutInflater) p_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Held as final so the click listener below changes this same row map.
                    final HashMap<String, Object> a_RowData = a_ListData.get(position);
                    // Detail entries with an empty cddValue_txt are dropped here, so the size
                    // checks below count only filled entries. A DetailedForm sent as null is
                    // stored as "" and counts as no entries.
                    final List<HashMap<String, Object>> a_ListDetail = c_ArrayUtil.a_ListFilterNotEmpty(a_RowData.get("DetailedForm") instanceof List ? (List) a_RowData.get("DetailedForm") : new ArrayList<HashMap<String, Object>>(), "cddValue_txt");
                    View tmpGrid;
                    // A recycled convertView still carries the previous row's texts and
                    // visibility, so every field below is set again on both branches.
                    if (convertView == null) {
                        tmpGrid = inflater.inflate(R.layout.at_internalpro_row, null);
                    } else {
                        tmpGrid = convertView;
                    }
                    c_TextView lblTitle;
                    HashMap<String, Object> a_FieldData=a_ListDetail.size() > 0 ? a_ListDetail.get(0) : null;

                    lblTitle = (c_TextView) tmpGrid.findViewById(R.id.lbtTitle);
                    // The labels call toString on cuName, odLanguage1 and other keys, so a row
                    // missing one of them throws and lands in the catch at the end.
                    lblTitle.a_setText("نام واحد فولادی : " + a_RowData.get("cuName").toString());
                    // A language value of "en", in any letter case, switches the label's font
                    // through c_CustomFont.
                    if (a_RowData.get("odLanguage1").toString().toLowerCase().equals("en"))
                        c_CustomFont.a_ChangeFontByView(p_Context, false, lblTitle);
                    c_TextView lblDes = (c_TextView) tmpGrid.findViewById(R.id.lbtDes);
                    lblDes.a_setText(a_RowData.get("odLabel2") + " : " + a_RowData.get("cdValue2_txt"));
                    if (a_RowData.get("odLanguage2").toString().toLowerCase().equals("en"))
                        c_CustomFont.a_ChangeFontByView(p_Context, false, lblDes);

                    LinearLayout pnlField2 = (LinearLayout) tmpGrid.findViewById(R.id.pnlField2);
                    // An empty odLabel1 hides the second field panel; any other value shows it
                    // with odLabel1 and cdValue1_txt.
                    if (!a_RowData.get("odLabel1").equals("")) {
                        pnlField2.setVisibility(View.VISIBLE);
                        c_TextView lblDes2 = (c_TextView) tmpGrid.findViewById(R.id.lbtDes2);
                        lblDes2.a_setText(a_RowData.get("odLabel1") + " : " + a_RowData.get("cdValue1_txt"));
                        if (a_RowData.get("odLanguage2").toString().toLowerCase().equals("en"))
                            c_CustomFont.a_ChangeFontByView(p_Context, false, lblDes2);
                    } else pnlField2.setVisibility(View.GONE);

                    final LinearLayout pnlShowDetail = (LinearLayout) tmpGrid.findViewById(R.id.pnlShowDetail);
                    final LinearLayout pnlCDataDetail = (LinearLayout) tmpGrid.findViewById(R.id.pnlCDataDetail);
                    final View a_finalGrid = tmpGrid;
                    // The expand control appears only when the row has at least one filled detail
                    // entry.
                    if (a_ListDetail.size() == 0) {
                        pnlShowDetail.setVisibility(View.GONE);
                    } else {
                        pnlShowDetail.setVisibility(View.VISIBLE);
                        pnlShowDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                c_ImageView imgShowDetail = (c_ImageView) a_finalGrid.findViewById(R.id.imgdetail);
                                // "show" is compared through toString, so both a Boolean put here
                                // and a "false" text from the data match. The new state goes into
                                // the row map, and notifyDataSetChanged redraws the grid so the
                                // check further down opens or closes the detail panel.
                                if (a_RowData.get("show").toString().equals("false")) {
                                    imgShowDetail.setImageResource(R.drawable.ic_arrowup);
                                    a_RowData.put("show", true);
                                } else {
                                    imgShowDetail.setImageResource(R.drawable.ic_arrowbottom);
                                    a_RowData.put("show", false);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }

                    // Any "show" value other than "false" counts as open.
                    if (a_RowData.get("show").toString().equals("false")) {
                        pnlCDataDetail.setVisibility(View.GONE);
                    } else {
                        // Open rows rebuild their detail children on every getView call; clearing
                        // first keeps a reused view from showing an earlier row's entries or
                        // repeating this row's.
                        pnlCDataDetail.setVisibility(View.VISIBLE);
                        // first remove all later added view:
                        pnlCDataDetail.removeAllViews();
                        for (int i = 0; i < a_ListDetail.size(); i++) {
                            HashMap<String, Object> row=a_ListDetail.get(i);

                            if (!row.get("cddValue_txt").toString().equals("")) {
                                LinearLayout pnlSymbol = (LinearLayout) tmpGrid.findViewById(R.id.pnlSymbol);
                                if (!row.get("tDataTypeId_Type").toString().equals("9")) {
                                    c_TextView lblValue = new c_TextView(p_Context);
                                    lblValue.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    // Values that c_Number reports as numeric are formatted
                                    // through c_String.a_setNumberFormat; others are shown as
                                    // plain text. Each value follows its oddLabel.
                                    lblValue.a_setText((c_Number.a_isNumber(row.get("cddValue_txt").toString()) ?
                                            row.get("oddLabel") + " : " + c_String.a_setNumberFormat(row.get("cddValue_txt"))
                                            : row.get("oddLabel") + " : " + row.get("cddValue_txt")));
                                    if (row.get("oddLanguage").toString().toLowerCase().equals("en"))
                                        c_CustomFont.a_ChangeFontByView(p_Context, false, lblValue);
                                    pnlCDataDetail.addView(lblValue);
                                } else { //tDataTypeId_Type=9 --> Image
                                    c_PictureBox imgFicPic = new c_PictureBox(p_Context, true);
                                    // For this type, cddValue_txt is used as the image URL that
                                    // c_PictureBox loads.
                                    imgFicPic.a_setURLImage(row.get("cddValue_txt").toString());
                                    imgFicPic.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    imgFicPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    pnlCDataDetail.addView(imgFicPic);
                                }
                            }
                        }
                    }
                    return tmpGrid;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        };
    }


}
