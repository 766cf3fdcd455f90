/*
 * Shows a searchable grid of supplier rows taken from cVariables.a_Supplierist, with a text box
 * and two spinners that narrow it. onCreate wires the views, and each text edit or spinner change
 * calls a_ListFilter, which rebuilds the filtered list from the full one and sets a new adapter
 * made by a_getSupplierAdapter. That adapter binds each row by hand and lets the user expand a
 * row. Expanding sets the row's show flag and sends two chained web requests whose results write a
 * description and up to six picture URLs back into the row map. Row maps are therefore shared
 * state between binding, click handlers and request callbacks, and notifyDataSetChanged redraws
 * the grid from them.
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
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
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

public class cAT_SupplierList_act extends c_AppCompatActivity {
    GridView a_grdData;
    c_EditText txtCuName;
    /**
     * Region and category spinners; in a_ListFilter a selected id of "0" or "" means that spinner
     * adds no filter.
     */
    c_Spinner spiRegionId, spitMdId66_2435;
    SimpleAdapter a_adpData;
    /**
     * Holds the last filter result; a_ListFilter replaces it on each call and always starts again
     * from the full list, so filters from earlier calls do not stack.
     */
    List<HashMap<String, Object>> a_ListFilterd = new ArrayList<HashMap<String, Object>>();
    Activity a_Activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // Layout, icon, title and colours go into inherited p_ fields ahead of super.onCreate;
            // every findViewById call comes after that call.
            p_ContentView = R.layout.at_supplier_act;
            p_imgIcon_resId = R.drawable.ic_atlas_c;
            p_Title = "تامین کنندگان اصلی صنعت فولاد";
            p_Title_Color = R.color.white;
            p_Header_Color = R.color.gray_d;
            p_imgTitle_Color = R.color.btnblue_light;
            super.onCreate(savedInstanceState);
            a_Activity = this;
            p_Context = this;
            a_grdData = (GridView) findViewById(R.id.grd);
            txtCuName = (c_EditText) findViewById(R.id.txtcuName);
            // Each edit refilters with the whole current text of the box, combined with whatever
            // the two spinners currently hold.
            txtCuName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    a_ListFilter(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            spiRegionId = (c_Spinner) findViewById(R.id.spiRegionId);
            // Fills the region spinner from the /MetaData/0/61 path, using Id as the value and
            // Title as the label, before its selection listener is attached.
            spiRegionId.a_fillItems(this, "/MetaData/0/61", "", "Id", "Title", true, "استان : همه");
            // A region change refilters with the text currently in txtCuName.
            spiRegionId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    a_ListFilter(txtCuName.a_getText());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spitMdId66_2435 = (c_Spinner) findViewById(R.id.spitMdId66_2435);
            // Same fill as the region spinner, from the /MetaData/0/66/2435 path; its selected id
            // drives the category step in a_ListFilter.
            spitMdId66_2435.a_fillItems(this, "/MetaData/0/66/2435", "", "Id", "Title", true, "دسته بندی اطلس : همه");
            // Same as the region spinner: a change refilters with the text in txtCuName.
            spitMdId66_2435.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    a_ListFilter(txtCuName.a_getText());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Shows the full, unfiltered list once the views and listeners are in place.
            a_getData();
            final c_ImageView a_imgShowFilterDetail = (c_ImageView) findViewById(R.id.imgShowFilterDetail);
            final LinearLayout a_pnlSearch = (LinearLayout) findViewById(R.id.pnlFindDetail);
            // Toggles the search panel: when it is VISIBLE it becomes GONE with a down arrow; in
            // any other state it becomes VISIBLE with an up arrow.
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

        } catch (Exception ex) {
            // Any failure during setup is only logged, so the screen stays open with whatever was
            // wired before the exception.
            Log.e("Arad Error:...", "cAT_SupplierList_act...onCreate..." + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Binds cVariables.a_Supplierist straight to the grid when it has entries; when it is empty
     * the grid gets no adapter and only an error line is logged.
     */
    public void a_getData() {
        if (cVariables.a_Supplierist.size() > 0) {
            a_adpData = a_getSupplierAdapter(cVariables.a_Supplierist);
            a_grdData.setAdapter(a_adpData);
        } else {
            Log.e("Arad_Error...", "cAT_SupplierList_act_NoData..");
        }
    }

    /**
     * Rebuilds the shown list in up to three steps: region on cRegionId, category on
     * tMDId66_p65_TagA_Atlas, then the search text. For example, with region id "5" and category
     * "0", only the region step runs before the text step. A new adapter is built on each call
     * instead of updating the old one.
     */
    public void a_ListFilter(String a_srch) {
        a_ListFilterd = cVariables.a_Supplierist;

        // The selected id is checked against both "0" and "" so that neither value narrows the
        // list.
        if (!spiRegionId.a_getSelectedId().equals("0") && !spiRegionId.a_getSelectedId().equals("")) {
            a_ListFilterd = c_ArrayUtil.a_ListFilter_Contain(a_ListFilterd, "cRegionId", spiRegionId.a_getSelectedId());
        }

        if (!spitMdId66_2435.a_getSelectedId().equals("0") && !spitMdId66_2435.a_getSelectedId().equals("")) {
            a_ListFilterd = c_ArrayUtil.a_ListFilter_Contain(a_ListFilterd, "tMDId66_p65_TagA_Atlas", spitMdId66_2435.a_getSelectedId());
        }

        // The same search text is passed for cuProducts, cuName and Des, so one box searches
        // products, name and description together.
        a_ListFilterd = c_ArrayUtil.a_ListFilterOR3_Contain(a_ListFilterd, "cuProducts", a_srch, "cuName", a_srch, "Des", a_srch);
        a_adpData = a_getSupplierAdapter(a_ListFilterd);
        a_grdData.setAdapter(a_adpData);
    }

    /**
     * Builds the grid adapter over a_ListData. The from/to arrays are empty, so SimpleAdapter maps
     * nothing itself and the getView override does all the binding. Returns null if construction
     * throws.
     */
    public SimpleAdapter a_getSupplierAdapter(final List<HashMap<String, Object>> a_ListData) {
        try {
            return new SimpleAdapter(p_Context, a_ListData, R.layout.at_supplier_row, new String[]{}, new int[]{}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) p_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Reuses convertView when the grid passes one. Because views are recycled,
                        // each optional view below is set to VISIBLE in one branch and GONE in the
                        // other, so nothing from a previous row shows through.
                        View vi = convertView;
                        if (vi == null) {
                            vi = inflater.inflate(R.layout.at_supplier_row, null);
                        }
                        final View f_Grid = vi;
                        // a_Row is the map from a_ListData. The click handler and request
                        // callbacks below write show, Des and PicN into it, and later redraws read
                        // those values back.
                        final HashMap<String, Object> a_Row = a_ListData.get(position);

                        c_TextView lbtcuName = (c_TextView) f_Grid.findViewById(R.id.lbtcuName);
                        lbtcuName.a_setText(a_Row.get("cuName"));
                        c_TextView lbtGroup = (c_TextView) f_Grid.findViewById(R.id.lbtGroup);
                        lbtGroup.a_setText(a_Row.get("g_Atlas"));
                        // cuProducts, cRegion, cAddress, cTell, cWebsite and show are read without
                        // a containsKey check, so each row is expected to carry them; a missing
                        // one throws into the catch at the end of getView.
                        if (!a_Row.get("cuProducts").equals("")) {
                            f_Grid.findViewById(R.id.lbtProduct).setVisibility(View.VISIBLE);
                            c_TextView lbtProduct = (c_TextView) f_Grid.findViewById(R.id.lbtProduct);
                            lbtProduct.a_setText(a_Row.get("cuProducts"));
                        } else {
                            f_Grid.findViewById(R.id.lbtProduct).setVisibility(View.GONE);
                        }
                        if (!a_Row.get("cRegion").equals("") || !a_Row.get("cAddress").equals("")) {
                            f_Grid.findViewById(R.id.lbtRegion).setVisibility(View.VISIBLE);
                            c_TextView lbtRegion = (c_TextView) f_Grid.findViewById(R.id.lbtRegion);
                            // Joins region and address with a dash even when one of them is empty,
                            // e.g. cRegion "A" with cAddress "" shows "A-".
                            lbtRegion.a_setText(a_Row.get("cRegion") + "-" + a_Row.get("cAddress"));
                        } else {
                            f_Grid.findViewById(R.id.lbtRegion).setVisibility(View.GONE);
                        }
                        if (!a_Row.get("cTell").equals("")) {
                            f_Grid.findViewById(R.id.lbtTel).setVisibility(View.VISIBLE);
                            c_TextView lbtTel = (c_TextView) f_Grid.findViewById(R.id.lbtTel);
                            lbtTel.a_setText(a_Row.get("cTell"));
                        } else {
                            f_Grid.findViewById(R.id.lbtTel).setVisibility(View.GONE);
                        }
                        c_TextView lbtWeb = (c_TextView) f_Grid.findViewById(R.id.lbtWeb);
                        if (!a_Row.get("cWebsite").equals("")) {
                            lbtWeb.setVisibility(View.VISIBLE);
                            lbtWeb.a_setText(a_Row.get("cWebsite"));
                            // Tapping the website opens it in the inherited web viewer, titled
                            // with the supplier's cuName.
                            lbtWeb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    a_OpenWebViewer(a_Row.get("cWebsite").toString(), a_Row.get("cuName").toString());
                                }
                            });
                        } else {
                            lbtWeb.setVisibility(View.GONE);
                        }
                        final c_TextView a_lbtPrDes = (c_TextView) f_Grid.findViewById(R.id.lbtPrDes);
                        // A row with no Des key shows an empty description until the detail fetch
                        // stores one.
                        a_lbtPrDes.a_setText(a_Row.containsKey("Des") ? a_Row.get("Des") : "");
                        final LinearLayout a_pnlShowDetail = (LinearLayout) f_Grid.findViewById(R.id.pnlShowDetail);
                        // The expand control appears only when the row has a region, address,
                        // phone or website; otherwise it is hidden and the row cannot be expanded.
                        if (!a_Row.get("cRegion").equals("") || !a_Row.get("cAddress").equals("") || !a_Row.get("cTell").equals("") || !a_Row.get("cWebsite").equals("")) {
                            a_pnlShowDetail.setVisibility(View.VISIBLE);
                            final c_ImageView a_imgdetail = (c_ImageView) f_Grid.findViewById(R.id.imgdetail);
                            // show may hold a String or a Boolean; comparing toString() with
                            // "false" treats both the same way.
                            if (a_Row.get("show").toString().equals("false")) a_imgdetail.setImageResource(R.drawable.ic_arrowbottom);
                            else a_imgdetail.setImageResource(R.drawable.ic_arrowup);
                            final LinearLayout a_pnlCDataDetail = (LinearLayout) f_Grid.findViewById(R.id.pnlCDataDetail);
                            final c_PictureBox a_Pic1 = (c_PictureBox) f_Grid.findViewById(R.id.pic1);
                            // All six picture slots are cleared and hidden first so that a
                            // recycled view does not show another row's images; the checks below
                            // bring back only the slots with a non-empty PicN value.
                            a_Pic1.setImageBitmap(null);
                            a_Pic1.setVisibility(View.GONE);
                            final c_PictureBox a_Pic2 = (c_PictureBox) f_Grid.findViewById(R.id.pic2);
                            a_Pic2.setVisibility(View.GONE);
                            a_Pic2.setImageBitmap(null);
                            final c_PictureBox a_Pic3 = (c_PictureBox) f_Grid.findViewById(R.id.pic3);
                            a_Pic3.setVisibility(View.GONE);
                            a_Pic3.setImageBitmap(null);
                            final c_PictureBox a_Pic4 = (c_PictureBox) f_Grid.findViewById(R.id.pic4);
                            a_Pic4.setVisibility(View.GONE);
                            a_Pic4.setImageBitmap(null);
                            final c_PictureBox a_Pic5 = (c_PictureBox) f_Grid.findViewById(R.id.pic5);
                            a_Pic5.setVisibility(View.GONE);
                            a_Pic5.setImageBitmap(null);
                            final c_PictureBox a_Pic6 = (c_PictureBox) f_Grid.findViewById(R.id.pic6);
                            a_Pic6.setVisibility(View.GONE);
                            a_Pic6.setImageBitmap(null);
                            // Any stored picture also makes the picture panel visible; the PicN
                            // keys are present once a detail fetch has stored them, or if the row
                            // already had them.
                            if (a_Row.containsKey("Pic1") && !a_Row.get("Pic1").toString().equals("")) {
                                a_pnlCDataDetail.setVisibility(View.VISIBLE);
                                a_Pic1.setVisibility(View.VISIBLE);
                                a_Pic1.a_setURLImage(a_Row.get("Pic1").toString());
                            }
                            if (a_Row.containsKey("Pic2") && !a_Row.get("Pic2").toString().equals("")) {
                                a_pnlCDataDetail.setVisibility(View.VISIBLE);
                                a_Pic2.setVisibility(View.VISIBLE);
                                a_Pic2.a_setURLImage(a_Row.get("Pic2").toString());
                            }
                            if (a_Row.containsKey("Pic3") && !a_Row.get("Pic3").toString().equals("")) {
                                a_pnlCDataDetail.setVisibility(View.VISIBLE);
                                a_Pic3.setVisibility(View.VISIBLE);
                                a_Pic3.a_setURLImage(a_Row.get("Pic3").toString());
                            }
                            if (a_Row.containsKey("Pic4") && !a_Row.get("Pic4").toString().equals("")) {
                                a_pnlCDataDetail.setVisibility(View.VISIBLE);
                                a_Pic4.setVisibility(View.VISIBLE);
                                a_Pic4.a_setURLImage(a_Row.get("Pic4").toString());
                            }
                            if (a_Row.containsKey("Pic5") && !a_Row.get("Pic5").toString().equals("")) {
                                a_pnlCDataDetail.setVisibility(View.VISIBLE);
                                a_Pic5.setVisibility(View.VISIBLE);
                                a_Pic5.a_setURLImage(a_Row.get("Pic5").toString());
                            }
                            if (a_Row.containsKey("Pic6") && !a_Row.get("Pic6").toString().equals("")) {
                                a_pnlCDataDetail.setVisibility(View.VISIBLE);
                                a_Pic6.setVisibility(View.VISIBLE);
                                a_Pic6.a_setURLImage(a_Row.get("Pic6").toString());
                            }
                            // Expanding sets show to true and starts the fetch, and collapsing
                            // sets it to false. Each expand sends the requests again; nothing
                            // checks whether pictures were already loaded.
                            a_pnlShowDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (a_Row.get("show").toString().equals("false")) {
                                        a_imgdetail.setImageResource(R.drawable.ic_arrowup);
                                        a_Row.put("show", true);
                                        // Load the customer's form, then its details (description and pictures)
                                        new c_WebService(v.getContext(), true, c_PublicVariables.a_WebAPI_URL, "/VirtualForms/Customer/" + a_Row.get("tCustomerId").toString(), "", c_WebService.e_typMethod.GET_METHOD) {
                                            @Override
                                            public void PostExecute() {
                                                super.PostExecute();

                                                if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                                                    List<HashMap<String, Object>> a_list = new ArrayList<HashMap<String, Object>>();

                                                    if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                                                        a_list = c_ArrayUtil.a_cnvJString2List(a_Result, false, false);
                                                        // Drops entries whose Checked is "false" or whose
                                                        // showInApp is "0", then uses the first entry that
                                                        // remains.
                                                        c_ArrayUtil.a_lstRemoveKeyValue(a_list, "Checked", "false");
                                                        c_ArrayUtil.a_lstRemoveKeyValue(a_list, "showInApp", "0");
                                                        if (a_list != null && a_list.size() > 0) {
                                                            HashMap<String, Object> a_RowVF = a_list.get(0);
                                                            // Second request, keyed by the chosen form's
                                                            // tCustomerODataId; the first row of its result
                                                            // supplies the description and the DetailedForm
                                                            // entries.
                                                            new c_WebService(a_Context, true, c_PublicVariables.a_WebAPI_URL, "/ISPA_VFToken?codId=" + a_RowVF.get("tCustomerODataId"), "", c_WebService.e_typMethod.GET_METHOD) {
                                                                @Override
                                                                public void PostExecute() {
                                                                    super.PostExecute();
                                                                    if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                                                                        HashMap<String, Object> a_TagVF = c_ArrayUtil.a_cnvJString2List(a_Result, false, true).get(0);

                                                                        ((c_TextView) f_Grid.findViewById(R.id.lbtPrDes)).a_setText(a_TagVF.get("cdValue1"));
                                                                        // Storing the description in the row lets later
                                                                        // redraws show it without another request.
                                                                        a_Row.put("Des", a_TagVF.get("cdValue1").toString());
                                                                        // Keeps only entries with a non-empty cddValue_txt;
                                                                        // if none are left, the picture panel is hidden.
                                                                        List<HashMap<String, Object>> a_DetailVF = c_ArrayUtil.a_ListFilterNotEmpty((List<HashMap<String, Object>>) a_TagVF.get("DetailedForm"), "cddValue_txt");
                                                                        if (a_DetailVF.size() > 0) {
                                                                            a_pnlCDataDetail.setVisibility(View.VISIBLE);
                                                                            for (int d = 0; d < a_DetailVF.size(); d++) {
                                                                                HashMap<String, Object> a_RowD = a_DetailVF.get(d);
                                                                                // Only entries whose tDataTypeId_Type is "9" are
                                                                                // treated as pictures; each of the six
                                                                                // tODataDetailId values below fills one slot, from
                                                                                // Pic1 to Pic6 in order, and any other id is
                                                                                // ignored.
                                                                                if (!a_RowD.get("cddValue_txt").toString().equals("") && a_RowD.get("tDataTypeId_Type").toString().equals("9")) {
                                                                                    switch (a_RowD.get("tODataDetailId").toString()) {
                                                                                        case "10165":
                                                                                            // The URL is saved in the row as well as shown, so
                                                                                            // the PicN checks in getView show it again on later
                                                                                            // redraws.
                                                                                            a_Row.put("Pic1", a_RowD.get("cddValue_txt").toString());
                                                                                            a_Pic1.setVisibility(View.VISIBLE);
                                                                                            a_Pic1.a_setURLImage(a_RowD.get("cddValue_txt").toString());
                                                                                            break;
                                                                                        case "10166":
                                                                                            a_Row.put("Pic2", a_RowD.get("cddValue_txt").toString());
                                                                                            a_Pic2.setVisibility(View.VISIBLE);
                                                                                            a_Pic2.a_setURLImage(a_RowD.get("cddValue_txt").toString());
                                                                                            break;
                                                                                        case "10167":
                                                                                            a_Row.put("Pic3", a_RowD.get("cddValue_txt").toString());
                                                                                            a_Pic3.setVisibility(View.VISIBLE);
                                                                                            a_Pic3.a_setURLImage(a_RowD.get("cddValue_txt").toString());
                                                                                            break;
                                                                                        case "10168":
                                                                                            a_Row.put("Pic4", a_RowD.get("cddValue_txt").toString());
                                                                                            a_Pic4.setVisibility(View.VISIBLE);
                                                                                            a_Pic4.a_setURLImage(a_RowD.get("cddValue_txt").toString());
                                                                                            break;
                                                                                        case "10169":
                                                                                            a_Row.put("Pic5", a_RowD.get("cddValue_txt").toString());
                                                                                            a_Pic5.setVisibility(View.VISIBLE);
                                                                                            a_Pic5.a_setURLImage(a_RowD.get("cddValue_txt").toString());
                                                                                            break;
                                                                                        case "10170":
                                                                                            a_Row.put("Pic6", a_RowD.get("cddValue_txt").toString());
                                                                                            a_Pic6.setVisibility(View.VISIBLE);
                                                                                            a_Pic6.a_setURLImage(a_RowD.get("cddValue_txt").toString());
                                                                                            break;
                                                                                    }
                                                                                }
                                                                            }
                                                                        } else {
                                                                            a_pnlCDataDetail.setVisibility(View.GONE);
                                                                        }
                                                                        // Redraws once the details arrive so that the row is
                                                                        // bound again from its updated map.
                                                                        notifyDataSetChanged();
                                                                    }
                                                                }
                                                            };
                                                        } else {
                                                            // No form is left after the removals, so the picture
                                                            // panel is hidden for this row.
                                                            a_pnlCDataDetail.setVisibility(View.GONE);
                                                        }
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        };
                                    } else {
                                        a_imgdetail.setImageResource(R.drawable.ic_arrowbottom);
                                        // Collapsing only flips the flag and the arrow; the
                                        // fetched Des and PicN values stay in the row.
                                        a_Row.put("show", false);
                                    }
                                    // Redraws at once so that pnlDataDetail follows the new show
                                    // value without waiting for the requests.
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            a_pnlShowDetail.setVisibility(View.GONE);
                        }
                        final LinearLayout a_pnlDataDetail = (LinearLayout) f_Grid.findViewById(R.id.pnlDataDetail);
                        // The detail panel follows the row's show flag, so an expanded row is
                        // still open when it scrolls back into view.
                        if (a_Row.get("show").toString().equals("false")) a_pnlDataDetail.setVisibility(View.GONE);
                        else a_pnlDataDetail.setVisibility(View.VISIBLE);

                        return f_Grid;
                    } catch (Exception ex) {
                        Log.e("Arad Error:...", "cAT_SupplierList_act...a_getSupplierAdapter...getView..." + ex.getMessage());
                        ex.printStackTrace();
                    }
                    return null;
                }
            };
        } catch (Exception ex) {
            Log.e("Arad Error:...", "cAT_SupplierList_act...a_getSupplierAdapter..." + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }
}
