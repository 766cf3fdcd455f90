/*
 * Shows the companies from the shared cVariables.a_CompanyList in a full-screen grid dialog and
 * lets the user narrow the list. The list can be narrowed by province, by a name or description
 * search, or by one of ten activity buttons. a_List is the base list, fixed when the dialog is
 * built. Every filter event calls a_ListFilter, which starts again from a_List, applies the
 * province spinner and then at most one field filter, and swaps in a fresh adapter from
 * a_getCompany. That adapter binds each row by hand, and tapping a row opens cCompanyDetail_dlg
 * for that company's Id.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_String;
import com.lanvarel.aradlibrary.Views.c_EditText;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_Spinner;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The filters do not stack. Each event rebuilds the grid from a_List, so pressing a Kons button
 * and then typing a name shows only the name matches within the selected province.
 */
public class cCompanyList_dlg extends Dialog {
    public Context a_Context;
    /**
     * An empty string means all regions. Any other value limits the base list to that region and
     * hides both the region panel and every row's region label. It must not be null, because
     * equals is called on it.
     */
    String a_RegionId;

    GridView a_grdCompany;
    SimpleAdapter a_adpCompany;
    /**
     * Stays null when the shared list is empty, which makes every later a_ListFilter call return
     * at once.
     */
    List<HashMap<String, Object>> a_List;
    List<HashMap<String, Object>> a_ListFilterd = new ArrayList<>();
    c_Spinner spiRegionId;

    public cCompanyList_dlg(Context a_Context, String a_RegionId) {
        super(a_Context);
        this.a_Context = a_Context;
        this.a_RegionId = a_RegionId;
        setContentView(R.layout.companylist_dlg);

        // Transparent window background and a MATCH_PARENT layout make the dialog fill the screen
        // with the layout's own drawing.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window a_Windows = getWindow();
        a_Windows.setBackgroundDrawableResource(android.R.color.transparent);
        a_Windows.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        a_grdCompany = (GridView) findViewById(R.id.grd);
        spiRegionId = (c_Spinner) findViewById(R.id.spiRegionId);
        // A dialog opened for one region has no use for the province chooser, so the panel is
        // hidden.
        if(!a_RegionId.equals("")){
            findViewById(R.id.pnlRegion).setVisibility(View.GONE);
        }
        else{
            findViewById(R.id.pnlRegion).setVisibility(View.VISIBLE);
        }

        // With no companies loaded, only an error is logged and the grid keeps no adapter.
        if (cVariables.a_CompanyList.size() > 0) {
            // The shared list itself, or, when a region id is given, its rows of that region.
            // Filtering builds new lists and leaves this one unchanged.
            a_List = a_RegionId.equals("") ? cVariables.a_CompanyList : c_ArrayUtil.a_ListFilter(cVariables.a_CompanyList, "cRegionId", a_RegionId);
            // The grid starts with the unfiltered base list.
            a_adpCompany = a_getCompany(a_List);
            a_grdCompany.setAdapter(a_adpCompany);
        } else {
            Log.e("Arad_Error...", "cMethod_a_tCompany_Insert_NoData..");
        }
        // Each activity has a plain button that filters its column for "45" and a "_c" button that
        // filters its P column for "46". These are the same two values a_getCompany tests to show
        // a row's activity panels. Matching is by exact value.
        findViewById(R.id.btnGondole).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("Gondole", "45");
            }
        });
        findViewById(R.id.btnGondole_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("GondoleP", "46");
            }
        });
        findViewById(R.id.btnKons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("Kons", "45");
            }
        });
        findViewById(R.id.btnKons_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("KonsP", "46");
            }
        });
        findViewById(R.id.btnEhya).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("Ehya", "45");
            }
        });
        findViewById(R.id.btnEhya_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("EhyaP", "46");
            }
        });
        findViewById(R.id.btnZob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("Zob", "45");
            }
        });
        findViewById(R.id.btnZob_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("ZobP", "46");
            }
        });
        findViewById(R.id.btnNavard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("Navard", "45");
            }
        });
        findViewById(R.id.btnNavard_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_ListFilter("NavardP", "46");
            }
        });

        LinearLayout a_pnlFindDetail = findViewById(R.id.pnlFindDetail);
        c_EditText txtCuName = findViewById(R.id.txtcuName);
        // Resets the province to "0" and empties the search box, then shows the base list. The
        // province filter is skipped when the selected id reads "0" and no field filter is applied
        // for "".
        findViewById(R.id.btnAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spiRegionId.a_SetValue("0");
                txtCuName.a_setText("");
                a_ListFilter("", "");
            }
        });

        c_ImageView a_imgShowFilterDetail = findViewById(R.id.imgShowFilterDetail);
        // Toggles the extra search panel and flips the arrow icon to match its new state.
        findViewById(R.id.btnShowFilterDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a_pnlFindDetail.getVisibility() == View.VISIBLE) {
                    a_pnlFindDetail.setVisibility(View.GONE);
                    a_imgShowFilterDetail.a_setResImage(R.drawable.ic_arrowbottom);
                } else {
                    a_pnlFindDetail.setVisibility(View.VISIBLE);
                    a_imgShowFilterDetail.a_setResImage(R.drawable.ic_arrowup);
                }
            }
        });

        // Fills the province spinner from the "/MetaData/0/61" source, using Id as the value and
        // Title as the label.
        spiRegionId.a_fillItems(a_Context, "/MetaData/0/61", "", "Id", "Title", true, "استان");
        spiRegionId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A province change re-filters with no field filter, so any activity or name
                // filter in force is dropped.
                a_ListFilter("", "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        txtCuName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. A non-empty text keeps rows whose cName or cDes
                // contains it, and clearing the box returns to the province-only list.
                a_ListFilter("cName", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Gets its result by filtering a_List, never the currently shown list. For example, cField
     * "Ehya" with cSearch "45" first keeps the selected province's rows, then those whose Ehya
     * equals "45". A cField matching none of the checks, such as "", applies only the province
     * filter.
     */
    public void a_ListFilter(String cField, String cSearch) {
        // Nothing to filter when the shared list was empty at construction.
        if (a_List == null)
            return;
        List<HashMap<String, Object>> a_ListNew;
        a_ListNew = a_List;
        // "0" and "" both mean no province chosen.
        if(!spiRegionId.a_getSelectedId().equals("0") && !spiRegionId.a_getSelectedId().equals("")){
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "cRegionId", spiRegionId.a_getSelectedId());
        }
        // An empty search text skips this step instead of matching every row.
        if(cField.equals("cName") && !cSearch.equals("")){
            a_ListNew = c_ArrayUtil.a_ListFilterOR_Contain(a_ListNew, "cName", cSearch, "cDes", cSearch);
        }
        // cField equals at most one of these names, so at most one branch below runs.
        if (cField.equals("Kons")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "Kons", cSearch);
        }
        if (cField.equals("KonsP")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "KonsP", cSearch);
        }
        if (cField.equals("Ehya")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "Ehya", cSearch);
        }
        if (cField.equals("EhyaP")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "EhyaP", cSearch);
        }
        if (cField.equals("Gondole")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "Gondole", cSearch);
        }
        if (cField.equals("GondoleP")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "GondoleP", cSearch);
        }
        if (cField.equals("Zob")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "Zob", cSearch);
        }
        if (cField.equals("ZobP")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "ZobP", cSearch);
        }
        if (cField.equals("Navard")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "Navard", cSearch);
        }
        if (cField.equals("NavardP")) {
            a_ListNew = c_ArrayUtil.a_ListFilter(a_ListNew, "NavardP", cSearch);
        }
        // A new adapter replaces the old one on each call, so the grid always shows exactly this
        // result.
        a_adpCompany = a_getCompany(a_ListNew);
        a_grdCompany.setAdapter(a_adpCompany);
    }

    /**
     * Builds the grid adapter over a_ListData. getView reads the list directly by position, so the
     * same list must be passed as the adapter's data for the count and the rows to agree.
     */
    public SimpleAdapter a_getCompany(final List<HashMap<String, Object>> a_ListData) {

        // The mapping arrays are empty because getView below binds every field itself.
        return new SimpleAdapter(a_Context, a_ListData, R.layout.companylist_row, new String[]{
        }, new int[]{}
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    View v = convertView;
                    LayoutInflater vi = (LayoutInflater) a_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // A recycled row view is reused and a new one is inflated only when none is
                    // given. This is why every visibility below is set explicitly for each row.
                    if (v == null) {
                        v = vi.inflate(R.layout.companylist_row, null);
                    }
                    final HashMap<String, Object> a_Row = a_ListData.get(position);
                    c_ImageView a_imgOzv = v.findViewById(R.id.imgIsOzv);
                    // The badge shows only when IsOzvBit is present and equals 1. A value that is
                    // not an Integer makes the cast throw, and the catch handles it.
                    if (a_Row.get("IsOzvBit")==null) {
                        a_imgOzv.setVisibility(View.GONE);
                    } else if (((int) a_Row.get("IsOzvBit") == 1)) {
                        a_imgOzv.setVisibility(View.VISIBLE);
                    } else {
                        a_imgOzv.setVisibility(View.GONE);
                    }

                    ((c_TextView) v.findViewById(R.id.lbtcName)).a_setText(a_Row.get("cName"));
                    ((c_TextView) v.findViewById(R.id.lbtcDes)).a_setText(a_Row.get("cDes"));
                    ((c_TextView) v.findViewById(R.id.lbtcRegion)).a_setText(a_Row.get("cRegion"));
                    // Capacity is divided by 1000 with integer division, for example 12500 becomes
                    // 12. The value 0 is passed to c_String.a_ifNullorEmpty as the fallback.
                    Integer a_Capacity = ((Integer) c_String.a_ifNullorEmpty(a_Row.get("Capacity"), 0)) / 1000;
                    ((c_TextView) v.findViewById(R.id.lbtCapacity)).a_setNumber(a_Capacity);
                    // The label is only ever hidden here, never re-shown. This holds because
                    // a_RegionId is fixed for the whole dialog, so every row is treated alike.
                    if(!a_RegionId.equals("")){
                        v.findViewById(R.id.lbtcRegion).setVisibility(View.GONE);
                    }

                    // All activity panels are first hidden so that a recycled view does not keep
                    // the previous row's panels. Each is then re-shown only if its column holds
                    // the matching value.
                    v.findViewById(R.id.pnlKore).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlKore_c).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlGondole).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlGondole_c).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlKons).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlKons_c).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlEhya).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlEhya_c).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlZob).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlZob_c).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlNavard).setVisibility(View.GONE);
                    v.findViewById(R.id.pnlNavard_c).setVisibility(View.GONE);
                    // Kore and KoreP are shown like the others but have no filter button. A
                    // missing key in any of these columns makes toString throw, and the row falls
                    // into the catch.
                    if (a_Row.get("Kore").toString().equals("45")) {
                        v.findViewById(R.id.pnlKore).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("KoreP").toString().equals("46")) {
                        v.findViewById(R.id.pnlKore_c).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("Gondole").toString().equals("45")) {
                        v.findViewById(R.id.pnlGondole).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("GondoleP").toString().equals("46")) {
                        v.findViewById(R.id.pnlGondole_c).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("Kons").toString().equals("45")) {
                        v.findViewById(R.id.pnlKons).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("KonsP").toString().equals("46")) {
                        v.findViewById(R.id.pnlKons_c).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("Ehya").toString().equals("45")) {
                        v.findViewById(R.id.pnlEhya).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("EhyaP").toString().equals("46")) {
                        v.findViewById(R.id.pnlEhya_c).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("Zob").toString().equals("45")) {
                        v.findViewById(R.id.pnlZob).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("ZobP").toString().equals("46")) {
                        v.findViewById(R.id.pnlZob_c).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("Navard").toString().equals("45")) {
                        v.findViewById(R.id.pnlNavard).setVisibility(View.VISIBLE);
                    }
                    if (a_Row.get("NavardP").toString().equals("46")) {
                        v.findViewById(R.id.pnlNavard_c).setVisibility(View.VISIBLE);
                    }

                    // The click handler captures this row's map, so the detail dialog opens for
                    // the tapped company even after the view is recycled.
                    v.findViewById(R.id.pnlbtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new cCompanyDetail_dlg(a_Context, a_Row.get("Id").toString(), "").show();
                        }
                    });
                    return v;
                } catch (Exception e) {
                    // Any binding error is printed and null is returned for that position.
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }
}
