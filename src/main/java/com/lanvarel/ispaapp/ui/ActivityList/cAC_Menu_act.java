/*
 * Academy menu screen: onCreate fills the protected fields the base activity reads (layout, title
 * image, icon, header color) before calling the base onCreate. Button click handlers then open the
 * training list screen or the course list screen, or show an about dialog.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.os.Bundle;
import android.view.View;

import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.ispaapp.R;

public class cAC_Menu_act extends c_AppCompatActivity {


    // Create
    protected void onCreate(Bundle savedInstanceState) {

        // Set Your View & Toolbar & Menu
        p_ContentView    = R.layout.ac_menu_act;
        // These fields are set before super.onCreate because, as the note below says, the base
        // call builds the toolbar and content view.
        p_imgTitle_resId = R.drawable.ic_accademy_title;
        p_imgIcon_resId  = R.drawable.ic_academ_c;
        p_Header_Color   = R.color.gray_d;


        // This Method set Toolbar And ContentView...
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    // Destroy
    protected void onDestroy() {
        super.onDestroy();
    }


    // EVENTS...

    // Button Events...
    public void a_btnTrainingList_Click(View view){
        try {
            // Any exception while starting the next screen is printed and swallowed, so the menu
            // stays open.
            a_StartActivity(view.getContext(), cAC_TrainingList_act.class, false);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
    public void a_btnCourses_Click(View view){
        try {
            a_StartActivity(this, cAC_CourseList_act.class, false);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
    public void a_btnAboutAccademy_Click(View view){
        new cSysAbout_dlg(view.getContext(), "درباره آکادمی ملی فولاد ایران", R.color.btnyellow_light,  R.drawable.ic_academ_c, 1).show();
    }


}
