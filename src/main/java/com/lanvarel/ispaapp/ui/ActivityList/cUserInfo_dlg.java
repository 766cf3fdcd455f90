/*
 * Fills four labels from c_PublicVariables a_clName, a_ClientId, a_ExpDate and a_ExpDate2 when the
 * dialog is constructed, so later changes to those fields are not shown; the close button
 * dismisses it.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

/**
 * Dialog with the signed-in user's details.
 */
public class cUserInfo_dlg extends Dialog {

    public cUserInfo_dlg(Context a_Context) {
        super(a_Context);
        setContentView(R.layout.userinfo_dlg);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Makes the dialog window fill the screen's width and height.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // مشخصات کاربر
        ((c_TextView) findViewById(R.id.lblUserName)).a_setText(c_PublicVariables.a_clName);
        ((c_TextView) findViewById(R.id.lblClientId)).a_setText(c_PublicVariables.a_ClientId);
        ((c_TextView) findViewById(R.id.lblExpDate)).a_setText(c_PublicVariables.a_ExpDate);
        ((c_TextView) findViewById(R.id.lblExpDate2)).a_setText(c_PublicVariables.a_ExpDate2);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
