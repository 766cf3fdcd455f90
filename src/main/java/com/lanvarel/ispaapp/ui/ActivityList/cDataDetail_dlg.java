/*
 * Fetches one stored form record by its id from the web API and fills a full-screen dialog with
 * it. The constructor sets up the layout and calls a_getData. a_getData creates a GET request, and
 * its PostExecute converts the JSON reply to a list and hands it to a_setData. a_setData uses only
 * the first row for the header fields. It then rebuilds the detail panel from that row's
 * DetailedForm list, drawing an image for type-9 entries and a "label : value" line for the rest.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.HashMap;
import java.util.List;

public class cDataDetail_dlg extends Dialog {
    public Context a_Context;
    public cDataDetail_dlg(Context a_Context, String a_DataId) {
        super(a_Context);
        this.a_Context = a_Context;
        setContentView(R.layout.datadetail_dlg);

        // The background is made transparent and the window is stretched to full screen, so the
        // layout draws its own frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window a_Windows = getWindow();
        a_Windows.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        // The fields are filled only when the request's PostExecute calls a_setData. Until then
        // the layout's default contents are visible.
        a_getData(a_DataId);

        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * An empty list leaves the dialog unchanged. The empty map created above is replaced before
     * any field is read.
     */
    public void a_setData(List<HashMap<String, Object>> a_List) {
        HashMap<String, Object> a_Row = new HashMap<>();
        if (a_List.size() > 0) {
            a_Row = a_List.get(0);
            ((c_TextView) findViewById(R.id.lbtTitle)).a_setText(a_Row.get("odLabel1")+" : "+ a_Row.get("cdValue1_txt"));
            ((c_TextView) findViewById(R.id.lbtodTitle)).a_setText(a_Row.get("odTitle"));
            ((c_TextView) findViewById(R.id.lbtcuName)).a_setText(a_Row.get("cuName"));
            LinearLayout a_pnlField2 = findViewById(R.id.pnlField2);
            // An empty odLabel2 means the record has no second field, so its panel is hidden.
            if(!a_Row.get("odLabel2").equals("")){
                a_pnlField2.setVisibility(View.VISIBLE);
                ((c_TextView) findViewById(R.id.lbtDes)).a_setText(a_Row.get("odLabel2")+" : "+ a_Row.get("cdValue2_txt"));
            }
            else{
                a_pnlField2.setVisibility(View.GONE);
            }
            LinearLayout a_pnlCDataDetail = findViewById(R.id.pnlCDataDetail);

            // DetailedForm is cast unchecked to a list of maps. Each entry supplies oddLabel,
            // cddValue_txt, tDataTypeId_Type and tODataDetailId.
            List<HashMap<String, Object>> a_DetailedForm = (List<HashMap<String, Object>>) a_Row.get("DetailedForm");
            // The panel is emptied first so a repeated call does not append a second copy of the
            // rows.
            a_pnlCDataDetail.removeAllViews();
            for(int i=0; i<a_DetailedForm.size(); i++){
                HashMap<String, Object> a_DetailedFormRow = a_DetailedForm.get(i);
                // Entries with an empty value add nothing, not even their label.
                if(!a_DetailedFormRow.get("cddValue_txt").toString().equals("")) {
                    // For type "9" the value is used as an image URL. A caption with the label is
                    // added above the image.
                    if (a_DetailedFormRow.get("tDataTypeId_Type").toString().equals("9")) {
                        c_TextView txt = new c_TextView(a_Context);
                        txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        txt.a_setText(a_DetailedFormRow.get("oddLabel").toString());
                        a_pnlCDataDetail.addView(txt);

                        c_ImageView img = new c_ImageView(a_Context);
                        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        img.a_setURLImage(a_DetailedFormRow.get("cddValue_txt").toString());
                        a_pnlCDataDetail.addView(img);
                    }
                    else if (!a_DetailedFormRow.get("tODataDetailId").toString().equals("10093")) {// detail field 10093 is not shown
                        c_TextView txt = new c_TextView(a_Context);
                        txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        txt.a_setText(a_DetailedFormRow.get("oddLabel").toString() +" : "+a_DetailedFormRow.get("cddValue_txt").toString());
                        a_pnlCDataDetail.addView(txt);
                    }
                }
            }
        }
    }
    /**
     * Requests "/VirtualForms/Customer/CDataValuesWithChildes/" with the data id on
     * c_PublicVariables.a_WebAPI_URL using GET.
     */
    public void a_getData(String a_DataId) {
        c_WebService a_wService = new c_WebService(a_Context, true,
                c_PublicVariables.a_WebAPI_URL, "/VirtualForms/Customer/CDataValuesWithChildes/",
                a_DataId, c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();
                // A literal "null" or "[]" reply leaves the dialog as built. Only other replies
                // are converted and shown.
                if (a_Result.equals("null"))
                    return;
                if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                    List<HashMap<String, Object>> a_List = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);
                    a_setData(a_List);
                }
            }
        };
    }
}
