/*
 * Shows a full-screen dialog with a grid of per-region report rows fetched from a web API. The
 * constructor wires three buttons and loads report "1" at once; two buttons reload the grid
 * through a_getData with "1" or "2", and the third dismisses the dialog. a_getData sends a GET to
 * the shared API base URL with the index appended to the path, and its response callback turns the
 * JSON text into a list of maps and hands it to a_getAdapter. The adapter fills one row per map,
 * reading fixed keys such as cRegion and Kons into matching text views.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cCapReport_dlg extends Dialog {

    /**
     * Kept because the web request, the layout inflater and the adapter are all created after
     * construction and each needs a Context.
     */
    public Context a_Context;
    List<HashMap<String,Object>> a_lstCourseData = new ArrayList<HashMap<String,Object>>();
    /**
     * a_getData gives this grid a new adapter on each non-empty load. It is assigned in the
     * constructor before the first a_getData call, and the response callback relies on that.
     */
    GridView a_grd;

    public cCapReport_dlg(Context context) {
        super(context);
        a_Context = context;
        setContentView(R.layout.at_capreport_act);
        // Clears the window background so only the layout's own drawing shows around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View a_View ;

        a_View = findViewById(R.id.btnCapSum);
        a_View.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                a_getData("1");
            }});

        a_View = findViewById(R.id.btnCapCount);
        a_View.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                a_getData("2");
            }});

        a_View = findViewById(R.id.btnExit);
        a_View.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                dismiss();
            }});

        a_grd = (GridView) findViewById(R.id.grdReports);
        // Sets the window size so the dialog fills the screen in both directions.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        // The initial load uses "1", the same index as btnCapSum, so the dialog opens already
        // showing that report.
        a_getData("1");
    }

    public void a_getData(String lIdx) {

        // For example, lIdx "2" builds the path "/ISPA_CapReport/2" after a_WebAPI_URL and sends
        // an empty body with the GET method.
        new c_WebService(a_Context,true, c_PublicVariables.a_WebAPI_URL,"/ISPA_CapReport/" + lIdx,"", c_WebService.e_typMethod.GET_METHOD){
            @Override
            public void PostExecute() {
                super.PostExecute();
                String lResult = a_Result;
                // Skips both the literal text "null" and an empty JSON array. In those cases the
                // grid keeps whatever it showed before, and a new adapter is built only for a
                // non-empty answer.
                if(!lResult.equals("null") && !lResult.equals("[]")) {
                    List<HashMap<String,Object>> a_ListData = c_ArrayUtil.a_cnvJString2List(a_Result,false,true);
                    a_grd.setAdapter(a_getAdapter(a_ListData));
                }
            };
        };
    }

    public SimpleAdapter a_getAdapter(final List<HashMap<String, Object>> a_ListData ) {
        try{
            // The from and to arrays are empty, so SimpleAdapter binds nothing itself; every row
            // is filled in the getView override below.
            return new SimpleAdapter(a_Context,  a_ListData, R.layout.at_capreport_row, new String[] {},new int[] {}) {
                @Override
                public View getView(int a_Pozition, View convertView, ViewGroup parent) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) a_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflates only when the grid passes no recycled row. Otherwise the old
                        // row is reused, which is why every field is set again below.
                        if (convertView == null) {

                            convertView = inflater.inflate(R.layout.at_capreport_row, null);
                        }
                        // a_Pozition indexes a_ListData directly; this is the same list given to
                        // SimpleAdapter, so positions match its count.
                        HashMap<String, Object> a_ItemData = a_ListData.get(a_Pozition);
                        c_TextView a_TextView ;

                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtRegion);
                        a_TextView.a_setText(a_ItemData.get("cRegion"));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtKons);
                        // Each numeric column and its P companion pass through
                        // cMethod.a_CapacityText with true before display; only cRegion is shown
                        // as received.
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("Kons"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtKonsP);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("KonsP"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtGondole);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("Gondole"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtGondoleP);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("GondoleP"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtEhya);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("Ehya"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtEhyaP);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("EhyaP"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtZob);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("Zob"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtZobP);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("ZobP"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtNavard);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("Navard"),true));
                        a_TextView = (c_TextView) convertView.findViewById(R.id.lbtNavardP);
                        a_TextView.a_setText(cMethod.a_CapacityText(a_ItemData.get("NavardP"),true));


                        return convertView;
                    } catch (Exception e) {
                        Log.e("Arad Error:...", "cCapReport_dlg...a_getAdapter...getView..." + e.getMessage());
                        e.printStackTrace();
                        return null;
                    }
                }

            };
        }catch (Exception e){
            Log.e("Arad Error:...","cCapReport_dlg...a_getAdapter..." + e.getMessage() );
            e.printStackTrace();
        }return null;
    }

}
