/*
 * Builds an about dialog from one of four layouts and fills in the title bar they share. The
 * constructor does all the work: it picks the layout by a_IntType, makes the window background
 * transparent and sizes the window to the full screen. It also sets the title text, color and icon
 * from the arguments and makes the exit button dismiss the dialog.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

public class cSysAbout_dlg extends Dialog {

    // Declare
    public Context a_Context;
    // Declare


    public cSysAbout_dlg(Context a_Context, String a_StrTitle, int a_IntTitleColorRes, int a_IntImageRes, int a_IntType) {
        super(a_Context);

            // مقدار دهی متغیرهای عمومی
            this.a_Context = a_Context;

            // لود شدن قالب پنجره گفتگو
            switch (a_IntType) {
                // a_IntType must be 1 to 4; any other value sets no layout, so the findViewById
                // calls below return null and the constructor throws. Each of the four layouts
                // must contain pnlTitle, lbtodTitle, imgTitle and btnExit.
                case 1:
                    setContentView(R.layout.ac_about_dlg);
                    break;
                case 2:
                    setContentView(R.layout.at_about_dlg);
                    break;
                case 3:
                    setContentView(R.layout.ch_about_dlg);
                    break;
                case 4:
                    setContentView(R.layout.ch_aboutbook_dlg);
                    break;
            }
            //------------------------
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //------------------------
        // تنظيم دايره اطراف پنجره
        LinearLayout pnlTitle = (LinearLayout) findViewById(R.id.pnlTitle);
        pnlTitle.setBackgroundResource(R.drawable.drw_menushape_gray);
        //------------------------
        // تنظيم عنوان فرم
        c_TextView lbtTitle = (c_TextView) findViewById(R.id.lbtodTitle);
        lbtTitle.a_setText(a_StrTitle);
        lbtTitle.a_setTextResIdColor(a_IntTitleColorRes);
        //------------------------
        // تنظيم عنوان فرم
        //-----------------------
        c_ImageView imgTitle = (c_ImageView) findViewById(R.id.imgTitle);
        imgTitle.a_setResImage(a_IntImageRes);
        //-----------------------

        // مقداردهي به اندازه فرم
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        // The size is set after setContentView and fills the screen in both directions. Together
        // with the transparent background, only the layout's own drawing is visible.
        getWindow().setLayout(width, height);

        View btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
