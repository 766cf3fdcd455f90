/*
 * Provides a base activity whose subclasses configure a shared header, navigation and exit
 * behaviour by setting public p_ fields before onCreate runs. onCreate reads those fields, plus an
 * optional p_ParentActivity intent extra, to fill the header views. onBackPressed uses the same
 * state to choose between a double-press exit, returning to a named parent activity, or just
 * finishing. The a_StartActivity overloads funnel into two builders, one by Class and one by
 * package and class name, which the web viewer helpers and parent navigation reuse.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.R;

abstract public class c_AppCompatActivity extends AppCompatActivity implements View.OnClickListener {
    public Context p_Context;
    /**
     * -1 means onCreate sets no layout, leaving the subclass to call setContentView itself.
     */
    public int p_ContentView = -1;
    /**
     * An empty p_ParentActivity means there is no parent to return to; onCreate fills an empty
     * p_ParentPackage with this app's package name.
     */
    public String p_Title = "", p_ParentPackage = "", p_ParentActivity = "";
    public int p_Title_Color=0;
    public boolean doubleBackToExitPressedOnce = false, p_IsDoubleBackExit = false;
    /**
     * The colour fields on this line hold color resource ids, not ARGB values, and the drawable
     * fields hold drawable resource ids; 0 means unset.
     */
    public int p_Header_Color = 0, p_Header_Drawable = 0, p_imgTitle_resId = 0, p_imgTitle_Color = R.color.c_white, p_imgIcon_resId = 0, p_imgIcon_Color=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses must assign their p_ fields before calling super.onCreate, because the checks
        // below read them here and only once.
        super.onCreate(savedInstanceState);

        if (p_ContentView != -1) {
            setContentView(p_ContentView);
        }

        c_Public.a_AdjustFontScale(this, getResources().getConfiguration(), 1.0f);

        if (p_ParentPackage.equals("")) {
            p_ParentPackage = getPackageName();
        }

        Intent intent = getIntent();
        // The extra overrides any p_ParentActivity the subclass set, so whoever starts this screen
        // decides where back returns to.
        if (intent.hasExtra("p_ParentActivity")) {
            p_ParentActivity = intent.getStringExtra("p_ParentActivity");
        }

        RelativeLayout r_Header = findViewById(R.id.pnlHeader);
        if (r_Header != null) {

            // Layouts without pnlHeader skip all header setup, but a layout that has it must also
            // contain pnlBack, which is used without a null check.
            LinearLayout pnlBack=findViewById(R.id.pnlBack);
            if (p_Header_Color != 0) {
                pnlBack.setBackgroundColor(getResources().getColor(p_Header_Color));
            }

            // Applied after the colour, so a drawable background replaces the colour when both are
            // set.
            if (p_Header_Drawable != 0) {
                pnlBack.setBackgroundResource(p_Header_Drawable);
            }

            LinearLayout btnBack = r_Header.findViewById(R.id.btnBack);
            if (btnBack != null) {
                // The on-screen back button is wired only when a parent is known; the hardware
                // back key reaches onBackPressed either way.
                if (!p_ParentActivity.equals("")) {
                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_btnBack_Click(v);
                        }
                    });
                }
            }

            // A title image takes precedence: when p_imgTitle_resId is set, p_Title and
            // p_Title_Color are ignored.
            if (p_imgTitle_resId != 0) {
                c_ImageView imgTitle = r_Header.findViewById(R.id.imgTitle);
                if (imgTitle != null) {
                    imgTitle.a_setResImage(p_imgTitle_resId);
                }
            } else {
                if (!p_Title.equals("")) {
                    c_TextView lblTitle=r_Header.findViewById(R.id.lblTitle);
                    if (lblTitle != null) {
                        lblTitle.a_setText(p_Title);
                        if(p_Title_Color!=0) {
                            lblTitle.a_setTextResIdColor(p_Title_Color);
                        }
                    }
                }
            }

            if (p_imgIcon_resId != 0) {
                c_ImageView imgIcon = r_Header.findViewById(R.id.imgIcon);
                if (imgIcon != null) {
                    imgIcon.a_setResImage(p_imgIcon_resId);
                    if (p_imgIcon_Color != 0) {
                        // SRC_IN paints the icon's opaque pixels with the resolved colour while
                        // keeping its transparency.
                        imgIcon.setColorFilter(ContextCompat.getColor(this, p_imgIcon_Color), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
            c_ImageView imgBack = r_Header.findViewById(R.id.imgBack);
            imgBack.setColorFilter(Color.parseColor("#AE6118"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        c_Public.a_AdjustFontScale(this, getResources().getConfiguration(), 1.0f);
    }

    @Override
    public void onClick(View v) {

    }

    public void a_onCreate(Bundle savedInstanceState, int contentView) {
        // The layout is set first; if p_ContentView is also set, onCreate then replaces it with
        // that layout.
        setContentView(contentView);
        onCreate(savedInstanceState);
    }

    public void a_AppExit(){
        System.exit(0);
    }

    public void a_StartActivity(Class<?> cls, boolean isFinish) {
        a_StartActivity(this, cls, isFinish);
    }

    public void a_StartActivity(Context _context,Class<?> cls, boolean isFinish) {
        a_StartActivity(_context,cls, isFinish, null);
    }

    /**
     * intentParam holds {key, value} pairs, each with at least two entries; a pair with an empty
     * key is skipped, so {{"a_URL", u}, {"", x}} adds only a_URL. With isFinish true, this
     * activity finishes right after starting the new one.
     */
    public void a_StartActivity(Context _context,Class<?> cls, boolean isFinish, String[][] intentParam) {
        Intent myIntent = new Intent(_context,cls);
        if (intentParam != null) {
            for (String[] param : intentParam) {
                if (!param[0].equals("")) {
                    myIntent.putExtra(param[0], param[1]);
                }
            }
        }
        startActivity(myIntent);
        if (isFinish) finish();
    }


    public void a_StartActivity(String str_ActivityName, boolean isFinish) {
        a_StartActivity(getPackageName(), str_ActivityName, isFinish);
    }

    public void a_StartActivity(String str_PackageName, String str_ActivityName, boolean isFinish) {
        a_StartActivity(str_PackageName, str_ActivityName, isFinish, null);
    }

    public void a_StartActivity(String str_PackageName, String str_ActivityName, boolean isFinish, String[][] intentParam) {
        Intent myIntent = new Intent();
        myIntent.setClassName(str_PackageName, str_ActivityName);
        if (intentParam != null) {
            for (String[] param : intentParam) {
                if (!param[0].equals("")) {
                    myIntent.putExtra(param[0], param[1]);
                }
            }
        }
        startActivity(myIntent);
        if (isFinish) finish();
    }

    public void a_OpenWebViewer(String str_URL,String str_Title){
        // The viewer gets the page through the a_URL extra and its heading through a_Title; the
        // HTML variant below sends a_HTML instead.
        a_StartActivity(this, cWebView_act.class, false,new String[][]{{"a_URL",str_URL},{"a_Title",str_Title}});
    }

    public void a_OpenWebViewerHtml(String str_Html,String str_Title){
        a_StartActivity(this, cWebView_act.class, false,new String[][]{{"a_HTML",str_Html},{"a_Title",str_Title}});
    }


    public void a_btnBack_Click(View v) {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed and routed to onBackPressed; other keys
        // and the up action get the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        try {
            // With double-back exit on, the first press arms the flag and shows a toast. A second
            // press within 2000 ms calls finishAffinity and ends the process; otherwise the posted
            // runnable clears the flag and the next press starts over.
            if (p_IsDoubleBackExit) {
                if (doubleBackToExitPressedOnce) {
                    finishAffinity();
                    System.exit(0);
                }
                this.doubleBackToExitPressedOnce = true;
                c_Alert.a_ShowToast(this, "برای خروج لطفا مجددا کلید بازگشت را فشار دهید", true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            } else if (!p_ParentActivity.equals("")) {
                // This screen is finished, then the parent is started by package and class name.
                finish();
                a_StartActivity(p_ParentPackage, p_ParentActivity, false);
            } else {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    public boolean a_CheckAndRequestPermission(String[] strList_Permission, Integer requestCode){
        // Only the first permission decides the result, although every listed one is requested,
        // and an empty array throws. requestPermissions returns without waiting and delivers its
        // outcome to onRequestPermissionsResult, so the re-check reports the state at the moment
        // of the call.
        if (ContextCompat.checkSelfPermission(this, strList_Permission[0]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, strList_Permission[0])) {
                ActivityCompat.requestPermissions(this, strList_Permission, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, strList_Permission, requestCode);
            }
            if (ContextCompat.checkSelfPermission(this, strList_Permission[0]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean a_CheckPermission(String str_Permission){

        if (ContextCompat.checkSelfPermission(this, str_Permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }else{
            return true;
        }
    }


    public void a_RequestPermission(String[] strList_Permission, Integer requestCode){
        ActivityCompat.requestPermissions(this, strList_Permission, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
