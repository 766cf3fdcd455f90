/*
 * Shows a grid of training entries fetched from a web API, and opens a tapped entry's page in an
 * HTML viewer. onCreate sets the base activity's layout fields, calls the base onCreate, then
 * finds the grid and starts the request. The request's PostExecute callback turns the JSON reply
 * into a list of maps and binds it through a custom SimpleAdapter. Each row's click handler reads
 * from that same row map. The grid field must already be assigned when the reply arrives, because
 * the callback sets the adapter on it.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.HashMap;
import java.util.List;

public class cAC_TrainingList_act extends c_AppCompatActivity {

    // Variables
    GridView a_grdTraining;
    SimpleAdapter a_adpTraining;



    // Create
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // Set Your View & Toolbar & Menu
            p_ContentView = R.layout.ac_traininglist_act;

            p_imgIcon_resId = R.drawable.ic_academ_c;
            p_imgTitle_resId = R.drawable.ic_accademy_title;
            p_Header_Color   = R.color.gray_d;


            // This Method set Toolbar And ContentView...
            super.onCreate(savedInstanceState);

            // Initialize View...
            p_Context = this;

            // findViewById needs the content view that the base onCreate call sets up, so this
            // lookup must come after it.
            a_grdTraining = findViewById(R.id.grd);


            // Load Data...
            a_getData("3498");

        } catch (Exception e) {
            Log.e("Arad Error:...", "cAC_TrainingList_act...onCreate..." + e.getMessage());
            e.printStackTrace();
        }
    }


    //Data
    public void a_getData(String a_Parameter) {

        // Create web Service and call it
        new c_WebService(this, true, c_PublicVariables.a_WebAPI_URL, "/ISPA_acTrainingList", "", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();

                // If get data...
                if (!a_Result.equals("null") && !a_Result.equals("[]")) {

                    // Convert JSON String To List...
                    List<HashMap<String, Object>> a_ListData = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);

                    // Execution reaches here only when the reply is neither the literal text null
                    // nor an empty JSON array. In those two cases the grid keeps no adapter and
                    // shows nothing.
                    a_adpTraining = a_getTrainingAdapter(a_ListData);
                    a_grdTraining.setAdapter(a_adpTraining);
                }
            }
        };
    }


    // Adapter...
    public SimpleAdapter a_getTrainingAdapter(final List<HashMap<String, Object>> a_ListData) {
        try {

            // The from and to arrays are empty, so SimpleAdapter binds no fields itself. getView
            // below fills each row by hand from the row map.
            return new SimpleAdapter(p_Context, a_ListData, R.layout.ac_traininglist_row,
                    new String[]{}, new int[]{}) {
                public View getView(int position, View convertView, ViewGroup parent) {

                    try {
                        LayoutInflater inflater = (LayoutInflater) p_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // A recycled row view is reused, and a new one is inflated only when none
                        // is given. Every row's text, color and click listener are set again each
                        // time, so a reused view never keeps the previous entry's data.
                        if (convertView == null) { convertView = inflater.inflate(R.layout.ac_traininglist_row, null); }

                        final HashMap a_RowData = a_ListData.get(position);

                        ((c_TextView)convertView.findViewById(R.id.lbttrTitle)) .a_setText( a_RowData.get("cdValue1_txt"));

                        ((LinearLayout)convertView.findViewById(R.id.pnlColor)).setBackgroundColor(Color.parseColor("#58595b"));


                        ((LinearLayout)convertView.findViewById(R.id.pnlBorder)).setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {

                                // cdValue2_txt holds the page address and cdValue1_txt the title.
                                // An empty address makes the tap do nothing.
                                final String a_URL = a_RowData.get("cdValue2_txt").toString();

                                if(!a_URL.equals("")) {
                                    a_OpenWebViewerHtml(a_URL, a_RowData.get("cdValue1_txt").toString());
                                }

                            }
                        });



                        return convertView;
                    } catch (Exception e) {
                        Log.e("Arad Error:...", "cAC_TrainingList_act...a_getAdapter...getView..." + e.getMessage());
                        e.printStackTrace();
                    }
                    return null;
                }

            };
        } catch (Exception e) {
            Log.e("Arad Error:...", "cAC_TrainingList_act...a_getAdapter..." + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


}
