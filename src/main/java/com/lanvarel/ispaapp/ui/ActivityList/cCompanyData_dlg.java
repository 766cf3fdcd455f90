/*
 * A full-screen dialog that shows a customer's data cards in a grid and, for some type ids, a line
 * chart. The constructor fills the title, description and logo, narrows the passed list by type,
 * binds it to the grid, then calls a_getData. In its web callback, a_getData either rebinds the
 * grid with the fetched rows or draws the chart, and then hides the progress bar. The adapter from
 * a_getCData_adp builds every row view by hand. It highlights the row whose Id equals
 * a_CDataId_New and shows the detail lines, pictures and PDF links from each row's DetailedForm,
 * keeping each row's expand state in its map under "show".
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Charts.c_Chart;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_CustomFont;
import com.lanvarel.aradlibrary.Public.c_Number;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_String;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state: the web callback and the adapter both read a_CDataId_New, and both the constructor
 * and the callback may replace the grid's adapter.
 */
public class cCompanyData_dlg extends Dialog {
    /**
     * Holds the constructor's list after the type filter; in the default case it is the passed
     * list itself.
     */
    List<HashMap<String, Object>> a_lstCData = new ArrayList<HashMap<String, Object>>();
    /**
     * Scratch list rewritten on every getView call, so it only holds the details of the row being
     * bound during that call.
     */
    List<HashMap<String, Object>> a_lstCDataDetail = new ArrayList<HashMap<String, Object>>();
    public Context a_Context;
    String a_tCustomerOdataId;
    /**
     * Chart view, made visible only when a_getData produces chart rows.
     */
    View a_LineChart;
    /**
     * Id of the row to highlight and to keep when filtering fetched rows; an empty string turns
     * off both.
     */
    String a_CDataId_New = "";
    GridView a_grdCData;
    SimpleAdapter a_adpCData;

    /**
     * a_ChartYCol stays null unless a_tTypeId is one of "33" to "37", and that null choice decides
     * later whether fetched data goes to the grid or to the chart.
     */
    public cCompanyData_dlg(Context context, String a_tCustomerOdataId_1, List<HashMap<String, Object>> a_lstCData, String a_Title, String a_Description, int a_Title_Color, int a_LogoRes, String a_tTypeId, String a_CDataId_New) {
        super(context);
        a_Context = context;
        this.a_CDataId_New = a_CDataId_New;

        setContentView(R.layout.companydata_dlg);
        Window window = getWindow();
        // Matching the parent in both directions makes the dialog fill the window, and the
        // transparent background leaves only the layout's own drawables visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout pnlTitle = (RelativeLayout) findViewById(R.id.pnlTitle);
        pnlTitle.setBackgroundResource(R.drawable.drw_menushape_gray);

        a_tCustomerOdataId = a_tCustomerOdataId_1;

        c_TextView lbtodTitle = (c_TextView) findViewById(R.id.lbtodTitle);
        lbtodTitle.a_setText(a_Title);
        lbtodTitle.a_setTextResIdColor(a_Title_Color);
        c_TextView lbtDes = (c_TextView) findViewById(R.id.lbtDes);
        // The null check lets the layout omit lbtDes; the description is then skipped.
        if (lbtDes != null) lbtDes.a_setText(a_Description);
        a_LineChart = (View) findViewById(R.id.lineChart);

        c_ImageView imgTitle = (c_ImageView) findViewById(R.id.imgTitle);
        imgTitle.a_setResImage(a_LogoRes);
        a_grdCData = (GridView) findViewById(R.id.grd);

        // Stays null for the default type, which tells a_getData to rebind the grid instead of
        // drawing a chart.
        int a_ChartYCol[] = null;
        // Each known type keeps only rows that a_ListFilter_Contain matches on cdValue1 with one
        // code and picks two chart column ids. For example, type "34" filters with "19" and uses
        // 10126 and 10127; any other type keeps the list unchanged.
        switch (a_tTypeId) {
            case "33":
                this.a_lstCData = c_ArrayUtil.a_ListFilter_Contain(a_lstCData, "cdValue1", "10");
                a_ChartYCol = new int[]{10122, 10124};
                break;
            case "34":
                this.a_lstCData = c_ArrayUtil.a_ListFilter_Contain(a_lstCData, "cdValue1", "19");
                a_ChartYCol = new int[]{10126, 10127};
                break;
            case "35":
                this.a_lstCData = c_ArrayUtil.a_ListFilter_Contain(a_lstCData, "cdValue1", "31");
                a_ChartYCol = new int[]{10129, 10130};
                break;
            case "36":
                this.a_lstCData = c_ArrayUtil.a_ListFilter_Contain(a_lstCData, "cdValue1", "15");
                a_ChartYCol = new int[]{10132, 10133};
                break;
            case "37":
                this.a_lstCData = c_ArrayUtil.a_ListFilter_Contain(a_lstCData, "cdValue1", "59");
                a_ChartYCol = new int[]{10135, 10136};
                break;
            default:
                this.a_lstCData = a_lstCData;
                break;
        }
        // The size check reads the parameter as passed, but the adapter gets the filtered field.
        // The progress bar is hidden here only when this first binding happens.
        if (a_lstCData != null && a_lstCData.size() > 0) {
            a_adpCData = a_getCData_adp(this.a_lstCData);
            a_grdCData.setAdapter(a_adpCData);
            findViewById(R.id.prgBar).setVisibility(View.GONE);
        }

        // a_Type is passed as an empty string; the chart columns chosen above go along to steer
        // the callback.
        a_getData(a_tCustomerOdataId, "", a_ChartYCol);

        // بستن پنجره
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses the dialog; any grid or chart content is dropped with it.
                dismiss();
            }
        });
    }

    // پر کردن داده های گالری
    public void a_getData(String a_tCustomerOdataId, String a_Type, int[] a_ChartYCol) {
        // Sends a GET to the web API's ISPA_VFToken path with the customer id as codId. The
        // response text is read from a_Result in PostExecute, after super.PostExecute has run.
        new c_WebService(a_Context, true, c_PublicVariables.a_WebAPI_URL, "/ISPA_VFToken?codId=" + a_tCustomerOdataId, "", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();
                List<HashMap<String, Object>> a_List;
                // Turns the JSON text into a list of row maps, one HashMap per record.
                a_List = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);

                // With a_CDataId_New set, for example to "512", only rows whose Id is "512"
                // remain. An empty value keeps every fetched row.
                if (!a_CDataId_New.equals("")) a_List = c_ArrayUtil.a_ListFilter(a_List,"Id",a_CDataId_New);

                // An empty result leaves both the grid and the chart as they were; only the
                // progress bar changes.
                if (a_List.size() > 0) {
                    // With no chart columns, the fetched rows replace the adapter bound in the
                    // constructor. With chart columns, the grid keeps the constructor's filtered
                    // list and the fetched rows go to the chart alone.
                    if (a_ChartYCol == null) {
                        a_adpCData = a_getCData_adp(a_List);
                        a_grdCData.setAdapter(a_adpCData);
                    } else {
                        List<HashMap<String, Object>> a_LineChartLst = new ArrayList<HashMap<String, Object>>();
                        // Builds chart rows from the two column ids under the names a_Tolid and
                        // a_Sader. Here that list's size only decides whether the chart is drawn.
                        a_LineChartLst = cMethod.a_AddDetailField(a_List, a_ChartYCol, new String[]{"a_Tolid", "a_Sader"});
                        if (a_LineChartLst.size() > 0) {
                            // The chart is drawn from a_List using the fields cdValue1, cdValue2
                            // and a_Tolid.
                            a_LineChart.setVisibility(View.VISIBLE);
                            c_Chart.a_Chart_Line(a_Context, a_LineChart,
                                    a_List, "cdValue1",
                                    "", "cdValue2",
                                    "a_Tolid",
                                    true, null,
                                    c_Chart.e_ColorType.Multi2,
                                    true, true);
                        }
                    }
                }
                // Runs on every callback, including an empty result, so the spinner never stays up
                // after the request answers.
                findViewById(R.id.prgBar).setVisibility(View.GONE);
            }
        };
    }

    // Adapter برای ستون کارت اطلاعات تکمیلی
    public SimpleAdapter a_getCData_adp(List<HashMap<String, Object>> a_ListData) {
        // The empty from/to arrays leave SimpleAdapter's own binding unused. getView builds each
        // row itself, reading a_ListData by position.
        return new SimpleAdapter(a_Context, a_ListData,
                R.layout.companydata_row,
                new String[]{},
                new int[]{}) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Any exception while binding is printed, and the row view returned is null.
                try {
                    LayoutInflater inflater = (LayoutInflater) a_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final HashMap<String, Object> a_RowData = a_ListData.get(position);
                    // A recycled view keeps the last row's pictures, backgrounds, visibility and
                    // detail children, so each of these is reset below before the new row is
                    // bound.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.companydata_row, null);
                    }
                    // Final copy of the row view so that the toggle listener can find the arrow
                    // image.
                    View finalConvertView = convertView;
                    // عکس های فضا
                    c_PictureBox pic1 = (c_PictureBox) convertView.findViewById(R.id.pic1);
                    // The three fixed picture slots start hidden and empty; only picture details
                    // with matching ids show them again.
                    pic1.setImageBitmap(null);
                    pic1.setVisibility(View.INVISIBLE);
                    c_PictureBox pic2 = (c_PictureBox) convertView.findViewById(R.id.pic2);
                    pic2.setVisibility(View.INVISIBLE);
                    pic2.setImageBitmap(null);
                    c_PictureBox pic3 = (c_PictureBox) convertView.findViewById(R.id.pic3);
                    pic3.setVisibility(View.INVISIBLE);
                    pic3.setImageBitmap(null);
                    LinearLayout pnlCDataDetailPic = (LinearLayout) convertView.findViewById(R.id.pnlCDataDetailPic);
                    pnlCDataDetailPic.setVisibility(View.GONE);
                    // Resource 0 clears any status colour left from a recycled row.
                    convertView.findViewById(R.id.pnlSymbol).setBackgroundResource(0);
                    c_ImageView imgIsNew = (c_ImageView) convertView.findViewById(R.id.imgIsNew);
                    LinearLayout pnlmain2 = (LinearLayout) convertView.findViewById(R.id.pnlmain2);
                    // The row whose Id equals a_CDataId_New gets the "new" icon and a red border;
                    // every other row is reset to the white border.
                    if (a_RowData.get("Id").toString().equals(a_CDataId_New)) {
                        imgIsNew.setVisibility(View.VISIBLE);
                        pnlmain2.setBackgroundResource(R.drawable.drw_borderround_red);
                    } else {
                        imgIsNew.setVisibility(View.INVISIBLE);
                        pnlmain2.setBackgroundResource(R.drawable.drw_borderround_white);
                    }

                    c_TextView lbtTitle = (c_TextView) convertView.findViewById(R.id.lbtTitle);
                    // tODataId "65" shows cdValue1_txt alone. A numeric value such as "1500" goes
                    // through a_setNumberFormat after odLabel1 and " : ". Any other text follows
                    // the label as it is.
                    if (a_RowData.get("tODataId").toString().equals("65")) {
                        lbtTitle.a_setText(a_RowData.get("cdValue1_txt"));
                    } else if (c_Number.a_isNumber(a_RowData.get("cdValue1_txt").toString())) {
                        lbtTitle.a_setText(a_RowData.get("odLabel1") + " : " + c_String.a_setNumberFormat(a_RowData.get("cdValue1_txt")));
                    } else {
                        lbtTitle.a_setText(a_RowData.get("odLabel1") + " : " + a_RowData.get("cdValue1_txt"));
                    }

                    // The font is changed only for a field whose odLanguage1 is "en", compared
                    // without case.
                    if (a_RowData.get("odLanguage1").toString().toLowerCase().equals("en")) {
                        c_CustomFont.a_ChangeFontByView(a_Context, false, lbtTitle);
                    }

                    LinearLayout pnlField2 = (LinearLayout) convertView.findViewById(R.id.pnlField2);
                    // The second line is shown only when odLabel2 is not the empty string.
                    if (!a_RowData.get("odLabel2").equals("")) {
                        pnlField2.setVisibility(View.VISIBLE);
                        c_TextView lbtDes = (c_TextView) convertView.findViewById(R.id.lbtDes);
                        // tODataId "38" formats the value with cMethod.a_CapacityText. Every other
                        // type uses the same number-or-text rule as the title.
                        if (!a_RowData.get("tODataId").toString().equals("38")) {
                            lbtDes.a_setText(
                                    (c_Number.a_isNumber(a_RowData.get("cdValue2_txt").toString())) ?
                                            a_RowData.get("odLabel2") + " : " + c_String.a_setNumberFormat(a_RowData.get("cdValue2_txt")) :
                                            a_RowData.get("odLabel2") + " : " + a_RowData.get("cdValue2_txt")
                            );
                        } else {
                            // A cdValue2_txt that is not a number makes parseDouble throw, and the
                            // catch above then returns null for this row.
                            lbtDes.a_setText(a_RowData.get("odLabel2") + " : " + cMethod.a_CapacityText(Double.parseDouble(a_RowData.get("cdValue2_txt").toString())));
                        }
                        if (a_RowData.get("odLanguage2").toString().toLowerCase().equals("en")) {
                            c_CustomFont.a_ChangeFontByView(a_Context, false, lbtDes);
                        }
                    } else pnlField2.setVisibility(View.GONE);

                    // Keeps only details whose cddValue_txt is non-empty. The size of this
                    // filtered list decides whether the toggle is shown. A DetailedForm sent as
                    // null is stored as "" and counts as no details.
                    a_lstCDataDetail = c_ArrayUtil.a_ListFilterNotEmpty(a_ListData.get(position).get("DetailedForm") instanceof List ? (List<HashMap<String, Object>>) a_ListData.get(position).get("DetailedForm") : new ArrayList<HashMap<String, Object>>(), "cddValue_txt");

                    // With 0 details the toggle is hidden. With 1 to 11, the row is always
                    // expanded and the toggle is hidden. With 12 or more, the toggle appears and
                    // the current "show" value decides. For example, 5 details always show; 15
                    // details start in whatever state the row holds.
                    LinearLayout pnlShowDetail = (LinearLayout) convertView.findViewById(R.id.pnlShowDetail);
                    LinearLayout pnlCDataDetail = (LinearLayout) convertView.findViewById(R.id.pnlCDataDetail);
                    if (a_lstCDataDetail.size() == 0) pnlShowDetail.setVisibility(View.GONE);
                    else if (a_lstCDataDetail.size() < 12) {
                        pnlShowDetail.setVisibility(View.GONE);
                        // Written on every bind, so rows with few details cannot be collapsed.
                        a_RowData.put("show", true);
                    } else {
                        pnlShowDetail.setVisibility(View.VISIBLE);
                        // The state is stored in the row map, not in the view, so it survives view
                        // recycling. notifyDataSetChanged makes the grid bind again with the new
                        // state.
                        pnlShowDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                c_ImageView imgdetail = (c_ImageView) finalConvertView.findViewById(R.id.imgdetail);
                                // Comparing toString() with "false" treats a Boolean false and the
                                // text "false" alike; any other value counts as expanded.
                                if (a_RowData.get("show").toString().equals("false")) {
                                    imgdetail.setImageResource(R.drawable.ic_arrowup);
                                    a_RowData.put("show", true);
                                } else {
                                    imgdetail.setImageResource(R.drawable.ic_arrowbottom);
                                    a_RowData.put("show", false);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                    // Only a value that reads "false" collapses the detail panel; every other
                    // value expands it.
                    if (a_RowData.get("show").toString().equals("false")) pnlCDataDetail.setVisibility(View.GONE);
                    else {
                        pnlCDataDetail.setVisibility(View.VISIBLE);
                        // Clearing first keeps repeated binds of a recycled view from stacking old
                        // detail views.
                        pnlCDataDetail.removeAllViews();

                        for (int i = 0; i < a_lstCDataDetail.size(); i++) {
                            HashMap<String, Object> a_RowDetail = a_lstCDataDetail.get(i);
                            // The filter above has already dropped empty values, so every detail
                            // here passes this check.
                            if (!a_RowDetail.get("cddValue_txt").toString().equals("")) {
                                // محل علامت گذاری وضعیت فضا بصورت نقطه ای
                                int a_ColorSlot = 0;
                                // The status symbol is set only for detail 10092, and only inside
                                // the expanded branch. A collapsed row therefore keeps the cleared
                                // background.
                                LinearLayout pnlSymbol = (LinearLayout) convertView.findViewById(R.id.pnlSymbol);
                                if (a_RowDetail.get("tODataDetailId").toString().equals("10092")) {
                                    pnlSymbol.setVisibility(View.VISIBLE);
                                    // Maps the row's cdValue1 code to a colour slot: 10→4 green,
                                    // 19→3 yellow, 31→2 red, 59→1 gray, 8→5 violet, 15→6 blue. Any
                                    // other code leaves a_ColorSlot at 0, so the background is not changed.
                                    switch (a_RowData.get("cdValue1").toString()) {
                                        case "10":
                                            a_ColorSlot = 4;
                                            break;
                                        case "19":
                                            a_ColorSlot = 3;
                                            break;
                                        case "31":
                                            a_ColorSlot = 2;
                                            break;
                                        case "59":
                                            a_ColorSlot = 1;
                                            break;
                                        case "8":
                                            a_ColorSlot = 5;
                                            break;
                                        case "15":
                                            a_ColorSlot = 6;
                                            break;
                                    }
                                    // In each colour slot, cddValue "45" picks the plain drawable
                                    // and "46" its _c variant. Any other value, or slot 0, leaves
                                    // the background cleared.
                                    switch (a_ColorSlot) {
                                        case 1:
                                            if (a_RowDetail.get("cddValue").toString().equals("45"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btngray);
                                            else if (a_RowDetail.get("cddValue").toString().equals("46"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btngray_c);
                                            break;
                                        case 2:
                                            if (a_RowDetail.get("cddValue").toString().equals("45"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnred);
                                            else if (a_RowDetail.get("cddValue").toString().equals("46"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnred_c);
                                            break;
                                        case 3:
                                            if (a_RowDetail.get("cddValue").toString().equals("45"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnyel);
                                            else if (a_RowDetail.get("cddValue").toString().equals("46"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnyel_c);
                                            break;
                                        case 4:
                                            if (a_RowDetail.get("cddValue").toString().equals("45"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btngreen);
                                            else if (a_RowDetail.get("cddValue").toString().equals("46"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btngreen_c);
                                            break;
                                        case 5:
                                            if (a_RowDetail.get("cddValue").toString().equals("45"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnviolet);
                                            else if (a_RowDetail.get("cddValue").toString().equals("46"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnviolet_c);
                                            break;
                                        case 6:
                                            if (a_RowDetail.get("cddValue").toString().equals("45"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnblue);
                                            else if (a_RowDetail.get("cddValue").toString().equals("46"))
                                                pnlSymbol.setBackgroundResource(R.drawable.drw_btnblue_c);
                                            break;
                                    }
                                }
                                // Details of data type "9" are pictures; every other type becomes
                                // a text line appended to the detail panel.
                                if (!a_RowDetail.get("tDataTypeId_Type").toString().equals("9"))//غیر عکس
                                {
                                    c_TextView lbt = new c_TextView(a_Context);
                                    lbt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    // Type "65" shows the raw value. Otherwise oddLabel is
                                    // followed by the value, number-formatted when numeric, such
                                    // as "2500".
                                    lbt.a_setText(
                                            a_RowData.get("tODataId").toString().equals("65") ? a_RowDetail.get("cddValue_txt").toString() :
                                                    (c_Number.a_isNumber(a_RowDetail.get("cddValue_txt").toString())) ?
                                                            a_RowDetail.get("oddLabel") + " : " + c_String.a_setNumberFormat(a_RowDetail.get("cddValue_txt")) :
                                                            a_RowDetail.get("oddLabel") + " : " + a_RowDetail.get("cddValue_txt")
                                    );
                                    if (a_RowDetail.get("oddLanguage").toString().toLowerCase().equals("en")) {
                                        c_CustomFont.a_ChangeFontByView(a_Context, false, lbt);
                                    }
                                    pnlCDataDetail.addView(lbt);
                                } else {
                                    // Picture details 10177, 10178 and 10179 fill the fixed slots
                                    // pic1, pic2 and pic3. Any other picture detail keeps slot -1
                                    // and is added inline.
                                    int a_PicSlot = -1;
                                    switch (a_RowDetail.get("tODataDetailId").toString()) {
                                        case "10177":
                                            a_PicSlot = 0;
                                            break;
                                        case "10178":
                                            a_PicSlot = 1;
                                            break;
                                        case "10179":
                                            a_PicSlot = 2;
                                            break;
                                    }
                                    // The picture panel turns visible only when at least one fixed
                                    // slot is used; it was hidden at the start of the bind.
                                    switch (a_PicSlot) {
                                        case 0:
                                            pnlCDataDetailPic.setVisibility(View.VISIBLE);
                                            pic1.setVisibility(View.VISIBLE);
                                            pic1.a_setURLImage(a_RowDetail.get("cddValue_txt").toString());
                                            break;
                                        case 1:
                                            pnlCDataDetailPic.setVisibility(View.VISIBLE);
                                            pic2.setVisibility(View.VISIBLE);
                                            pic2.a_setURLImage(a_RowDetail.get("cddValue_txt").toString());
                                            break;
                                        case 2:
                                            pnlCDataDetailPic.setVisibility(View.VISIBLE);
                                            pic3.setVisibility(View.VISIBLE);
                                            pic3.a_setURLImage(a_RowDetail.get("cddValue_txt").toString());
                                            break;
                                        default:
                                            final String a_Url = a_RowDetail.get("cddValue_txt").toString();
                                            // The extension is the last three characters, compared
                                            // without case. For example "…/doc.PDF" gives "PDF",
                                            // which matches. A shorter value is taken whole.
                                            String a_FileExt = a_Url.substring(Math.max(0, a_Url.length() - 3));
                                            // A PDF becomes an icon one eighth of the screen wide,
                                            // for example 135 px when a_ScreenWidth is 1080.
                                            // Tapping it opens the URL with ACTION_VIEW.
                                            if (a_FileExt.toLowerCase().equals("pdf")) {
                                                c_PictureBox a_pb = new c_PictureBox(a_Context, false);
                                                a_pb.a_setResImage(R.drawable.ic_pdf);
                                                a_pb.setLayoutParams(new LinearLayout.LayoutParams(cVariables.a_ScreenWidth / 8, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                a_pb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                a_pb.setAdjustViewBounds(true);
                                                c_Public.b_SetMargins(a_pb, 0, 5, 0, 5);
                                                a_pb.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // a_Url is final, so each icon opens its own link
                                                        // even though the loop goes on.
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a_Url));
                                                        a_Context.startActivity(intent);
                                                    }
                                                });
                                                pnlCDataDetail.addView(a_pb);
                                            } else {
                                                // Other links load as an image one quarter of the
                                                // screen wide, for example 270 px when a_ScreenWidth
                                                // is 1080. Integer division drops any remainder.
                                                c_PictureBox a_pb = new c_PictureBox(a_Context, true);
                                                a_pb.a_setURLImage(a_RowDetail.get("cddValue_txt").toString());
                                                a_pb.setLayoutParams(new LinearLayout.LayoutParams(cVariables.a_ScreenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                a_pb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                a_pb.setAdjustViewBounds(true);
                                                c_Public.b_SetMargins(a_pb, 0, 5, 0, 5);
                                                pnlCDataDetail.addView(a_pb);
                                            }
                                    }
                                }
                            }
                        }
                    }
                    // The same view comes back whether it was inflated or recycled, now fully
                    // rebound for this position.
                    return convertView;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

}
