/*
 * Full-screen dialog that shows one course from a row map built by the course list. a_setData
 * fills the banner and labels from the row's cr keys, and crStateId decides whether the register
 * button or pnlAfter is shown. Two tab-like buttons fill pnlAfterData on click, one with the
 * analysis image and the other with up to three pictures. Each click clears the panel first and
 * swaps the two buttons' styles. The register button opens the row's crForm value as a URI with
 * ACTION_VIEW.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Views.c_Button;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.HashMap;

public class cAC_CourseDetail_dlg extends Dialog {

    LinearLayout a_pnlAfterData;
    HashMap<String, Object> a_Row = new HashMap<>();
    Context a_Context;
    Activity a_Activity;
    /**
     * setContentView comes first because a_setData and the findViewById calls below look up views
     * in that layout. The window is made transparent and stretched to match its parent in both
     * directions.
     */
    public cAC_CourseDetail_dlg(Context context, Activity activity , HashMap<String, Object> a_DataRow) {
        super(context);
        a_Context = context;
        setContentView(R.layout.ac_coursedetail_dlg);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        a_pnlAfterData=findViewById(R.id.pnlAfterData);
        a_Row = a_DataRow;

        a_setData();

        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // crForm must hold a URI string; if no installed app handles the VIEW intent,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a_Row.get("crForm").toString()));
                a_Context.startActivity(intent);
            }
        });
        c_Button a_btnAnlysis =findViewById(R.id.btnAnlysis);
        c_Button a_btnViewPic =findViewById(R.id.btnViewPic);
        // A blank analysis URL hides the button with INVISIBLE, which keeps its space in the
        // layout, and no click handler is attached.
        if(!a_Row.get("crPicAnlysis").toString().equals(""))
        {
            a_btnAnlysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click styles this button as selected, with a filled background and white
                    // text, and the picture button as unselected, with a border and gray text; the
                    // picture button's handler does the reverse.
                    a_btnAnlysis.setBackgroundResource(R.drawable.drw_btnfill_g);
                    a_btnAnlysis.setTextColor(a_Context.getResources().getColor(R.color.white));
                    a_btnViewPic.setBackgroundResource(R.drawable.drw_btnborder_w);
                    a_btnViewPic.setTextColor(a_Context.getResources().getColor(R.color.gray));
                    // Clearing the panel first stops repeated clicks from stacking images, so the
                    // panel holds only this tab's content.
                    a_pnlAfterData.removeAllViews();
                    c_PictureBox newimgProgress = new c_PictureBox(a_Context,true);
                    newimgProgress.a_setURLImage(a_Row.get("crPicAnlysis").toString());
                    // Each image spans the full width and is 400 pixels tall, scaled with
                    // FIT_CENTER so it fits inside without cropping.
                    newimgProgress.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,400));
                    c_Public.b_SetMargins(newimgProgress, 5, 0 , 0, 0);
                    newimgProgress.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    a_pnlAfterData.addView(newimgProgress);
                }
            });
        }
        else
        {
            a_btnAnlysis.setVisibility(View.INVISIBLE);
        }
        // The picture button is shown if any of crPic1, crPic2 or crPic3 is non-empty; blank ones
        // are skipped below, so one to three images are added in key order.
        if(a_Row.get("crPic1").toString().equals("") && a_Row.get("crPic2").toString().equals("") && a_Row.get("crPic3").toString().equals(""))
        {
            a_btnViewPic.setVisibility(View.INVISIBLE);
        }
        else
        {
            a_btnViewPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a_btnViewPic.setBackgroundResource(R.drawable.drw_btnfill_g);
                    a_btnViewPic.setTextColor(a_Context.getResources().getColor(R.color.white));
                    a_btnAnlysis.setBackgroundResource(R.drawable.drw_btnborder_w);
                    a_btnAnlysis.setTextColor(a_Context.getResources().getColor(R.color.gray));
                    a_pnlAfterData.removeAllViews();
                    if(!a_Row.get("crPic1").toString().equals("")) {
                        c_PictureBox newimgProgress = new c_PictureBox(a_Context,true);
                        newimgProgress.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,400));
                        newimgProgress.a_setURLImage(a_Row.get("crPic1").toString());
                        c_Public.b_SetMargins(newimgProgress, 0, 5 , 0, 0);
                        newimgProgress.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        a_pnlAfterData.addView(newimgProgress);
                    }if(!a_Row.get("crPic2").toString().equals("")) {
                        c_PictureBox newimgProgress = new c_PictureBox(a_Context,true);
                        newimgProgress.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,400));
                        newimgProgress.a_setURLImage(a_Row.get("crPic2").toString());
                        c_Public.b_SetMargins(newimgProgress, 0, 5,  0, 0);
                        newimgProgress.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        a_pnlAfterData.addView(newimgProgress);
                    }if(!a_Row.get("crPic3").toString().equals("")) {
                        c_PictureBox newimgProgress = new c_PictureBox(a_Context, true);
                        newimgProgress.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                        newimgProgress.a_setURLImage(a_Row.get("crPic3").toString());
                        c_Public.b_SetMargins(newimgProgress, 0, 5, 0, 0);
                        newimgProgress.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        a_pnlAfterData.addView(newimgProgress);
                    }

                }
            });
         }




    }
    private void a_setData(){
        c_PictureBox a_imgBanner=findViewById(R.id.imgBanner);
        // crPic is compared without toString; the list activity defaults it to "", so for a course
        // with no banner the URL load is skipped and the banner stays as the layout set it.
        if(!a_Row.get("crPic").equals("")) {
           a_imgBanner .a_setURLImage(a_Row.get("crPic").toString());
        }
        c_TextView a_txtcrName=findViewById(R.id.lbtcrName);
        a_txtcrName.a_setText(a_Row.get("cdValue1"));
        c_TextView a_txtcrTeacher=findViewById(R.id.lbtcrTeacher);
        a_txtcrTeacher.a_setText(a_Row.get("crTeacher"));
        c_TextView a_txtcrDate=findViewById(R.id.lbtcrDate);
        a_txtcrDate.a_setText("تاریخ شروع: " +a_Row.get("crStartDate"));
        c_TextView a_txtcrDuration=findViewById(R.id.lbtcrDuration);
        a_txtcrDuration.a_setText(a_Row.get("crDuration"));
        c_TextView a_txtcrDes=findViewById(R.id.lbtcrDes);
        a_txtcrDes.a_setText(a_Row.get("crDes"));
        c_TextView a_txtcrUse=findViewById(R.id.lbtcrUse);
        a_txtcrUse.a_setText(a_Row.get("crUse"));
        c_TextView a_txtcrState=findViewById(R.id.lbtcrState);
        a_txtcrState.a_setText(a_Row.get("crState"));
        // State id "57" hides the register button and shows pnlAfter; any other id does the
        // opposite. INVISIBLE rather than GONE keeps the hidden view's space in the layout.
        if(a_Row.get("crStateId").toString().equals("57")){
           findViewById(R.id.btnRegister).setVisibility(View.INVISIBLE);
           findViewById(R.id.pnlAfter).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.btnRegister).setVisibility(View.VISIBLE);
            findViewById(R.id.pnlAfter).setVisibility(View.INVISIBLE);
        }
    }
}
