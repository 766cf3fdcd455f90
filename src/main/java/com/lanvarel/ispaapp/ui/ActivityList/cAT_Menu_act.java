/*
 * Runs the main menu screen. On creation it starts three loads: sponsor slides, the company list
 * and the supplier list. Their results go into shared lists in cVariables, and the two lists also
 * set count labels. Each menu button first passes cMethod.a_CheckLogin and then opens a screen, a
 * dialog or a toast. The AR and company buttons also ask for runtime permissions; when a request
 * has to be made, onRequestPermissionsResult checks the permissions again for the same request
 * code and finishes the action there.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvarel.aradlibrary.Classes.c_Slider;
import com.lanvarel.aradlibrary.Layout.cSliderAdapter;
import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.R;
import com.lanvarel.ispaapp.VideoPlayback.arArad;

import java.util.HashMap;
import java.util.List;

public class cAT_Menu_act extends c_AppCompatActivity {

    c_Slider a_SponsorSlider;
    cSliderAdapter a_SlideAdapter;
    ViewPager a_ViewPager;
    Context a_Context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        p_ContentView = R.layout.at_menu_act;
        p_imgIcon_resId = R.drawable.ic_atlas_c;
        p_imgTitle_resId = R.drawable.ic_atlas_title;
        p_Header_Color = R.color.gray_d;
        super.onCreate(savedInstanceState);

        a_ViewPager = (ViewPager) findViewById(R.id.pgr_Slider);
        // a_Context must be set before a_getCompanyData, which passes it to c_WebService.
        a_Context = this;

        // Each of the three loads updates its own part of the screen from its own PostExecute.
        a_getSliderData();
        a_getCompanyData();
        a_getSupplierData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the AR screen only when login passes, storage and camera are held and at least one
     * company is stored through cCompany; with no stored company nothing opens.
     */
    public void a_btnAR_Click(View v) {
        try {
            if (cMethod.a_CheckLogin(v.getContext(), this, 1
                    , "com.lanvarel.ispaapp.VideoPlayback.arArad", 1)) {
                // Request code 1 pairs with onRequestPermissionsResult, which checks storage and
                // camera again. If the permissions are not yet held, the AR screen is opened from
                // that callback instead.
                if (a_CheckAndRequestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA}, 1) && cCompany.a_getCount(this) > 0) {
                    a_StartActivity(v.getContext(), arArad.class, true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //========================= Choose Sponsor-Slider ...Start
    public void a_getSliderData() {
        // A non-empty cached list from an earlier load is reused and no request is made. Only a
        // non-empty reply is cached, so an empty one leads to a new request the next time.
        if (cVariables.a_SponsorList.size() > 0) {
            a_ShowSlider();
        } else
            new c_WebService(this, false
                    , c_PublicVariables.a_WebAPI_URL, "/ISPA_atSponsor"
                    , "", c_WebService.e_typMethod.GET_METHOD) {
                @Override
                public void PostExecute() {
                    super.PostExecute();
                    if (!this.a_Result.equals("null") && !this.a_Result.equals("[]")) {
                        List<HashMap<String, Object>> a_List = c_ArrayUtil.a_cnvJString2List(this.a_Result, false, true);
                        if (a_List.size() > 0) {
                            cVariables.a_SponsorList = a_List;
                            a_ShowSlider();
                        }
                    }
                }
            };
    }

    private void a_ShowSlider() {
        // The adapter reads the slides from cVariables.a_SponsorList using the field names given
        // here, and the slider is attached to the pager found in onCreate.
        this.a_SlideAdapter = new cSliderAdapter(this
                , R.layout.g_3slider
                , cVariables.a_SponsorList
                , "fPath"
                , ""
                , "tMdId66_p65_TagA"
                , "Id"
                , true) {
            @Override
            public void a_onSlide_Click(String a_OnClickType, String a_FkId) {
                cMethod.a_CheckLogin(a_Context, cAT_Menu_act.this, 0,"",1);
                super.a_onSlide_Click(a_OnClickType, a_FkId);
                // Only a_OnClickType equal to "2427" opens the company detail dialog, with a_FkId as
                // its argument. The login check and base handling run for every slide click.
                if (a_OnClickType.equals("2427"))
                    new cCompanyDetail_dlg(a_Context, a_FkId, "").show();
            }
        };
        this.a_SponsorSlider = new c_Slider(this, this.a_ViewPager, this.a_SlideAdapter, true, 6);
    }
    //===========================> Sponsor-Slider ...End


    //===========================>  MENU BUTTON: Start
    public void a_btnIranReport_Click(View v) {
        try {
            // The login check receives the target class name with its flags; only a true result
            // opens the screen.
            if (cMethod.a_CheckLogin(v.getContext(), this, 1
                    , "com.lanvarel.ispaapp.ui.ActivityList.cAT_ChartReport_act", 1)) {
                a_StartActivity(v.getContext(), cAT_ChartReport_act.class, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void a_btnNeeds_Click(View v) {
        try {
            if (cMethod.a_CheckLogin(v.getContext(), this, 1
                    , "com.lanvarel.ispaapp.ui.ActivityList.cAT_InternalPro_act", 1)) {
                a_StartActivity(v.getContext(), cAT_InternalPro_act.class, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Once login passes, only a toast is shown and no screen is opened.
     */
    public void a_btnSteelIndex_Click(View v) {
        try {
            if (cMethod.a_CheckLogin(v.getContext(), this, 0, "", 1)) {
                c_Alert.a_ShowToast(v.getContext(), "این قسمت در نسخه های بعدی ارائه می گردد.", true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void a_btnSupplier_Click(View v) {
        try {
            if (cMethod.a_CheckLogin(v.getContext(), this, 1
                    , "com.lanvarel.ispaapp.ui.ActivityList.cAT_SupplierList_act", 1)) {
                a_StartActivity(v.getContext(), cAT_SupplierList_act.class, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void a_getSupplierData() {
        new c_WebService(this, true, c_PublicVariables.a_WebAPI_URL,
                "/IspaSupplierList" +
                "?tMDId61_Region=null" +
                "&tMdId66_2435=null" +
                "&tMdId66_2436=null" +
                "&tMdId66_2437=null" +
                "&cuName=", "", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();

                // Only the text "null" stops here. A reply of "[]" is still converted, and the
                // label then shows a count of 0. Example: 12 rows give "12 شرکت".
                if (this.a_Result.equals("null"))
                    return;

                // Replaces the shared cVariables supplier list on every reply that is not "null".
                cVariables.a_Supplierist = c_ArrayUtil.a_cnvJString2List(this.a_Result, false, true);
                c_TextView lblSupplierCount = (c_TextView) cAT_Menu_act.this.findViewById(R.id.lblSupplierCount);
                lblSupplierCount.a_setText(cVariables.a_Supplierist.size() + " شرکت ");
            }
        };
    }

    public void a_getCompanyData() {
        new c_WebService(a_Context, true, c_PublicVariables.a_WebAPI_URL,
                "/IspaCompanyList" +
                "?tMDId61_Region=null" +
                "&tDataComboId1=null" +
                "&cuName=null" +
                "&Id=null", "", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();

                // Same rule as the supplier load: only "null" skips the update, and an empty list
                // shows 0.
                if (this.a_Result.equals("null"))
                    return;

                cVariables.a_CompanyList = c_ArrayUtil.a_cnvJString2List(this.a_Result, false, true);
                c_TextView lblCompanyCount = (c_TextView) cAT_Menu_act.this.findViewById(R.id.lbtCompanyCount);
                lblCompanyCount.a_setText(cVariables.a_CompanyList.size() + " شرکت ");
            }
        };
    }

    /**
     * Asks for storage with request code 3. If it is already held, a stored company list opens the
     * dialog, and an empty one calls cMethod.a_UpdateCompany instead; otherwise the dialog is
     * opened from onRequestPermissionsResult.
     */
    public void a_btnCompany_Click(View v) {
        try {
            if (cMethod.a_CheckLogin(v.getContext(), this, 2, "cCompanyList_dlg", 1)) {
                if (a_CheckAndRequestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3)) {
                    if (cCompany.a_getCount(this) > 0) {
                        new cCompanyList_dlg(v.getContext(), "").show();
                    } else
                        cMethod.a_UpdateCompany(this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the about dialog directly, with no login check.
     */
    public void a_btnAboutAtlas_click(View v) {
        new cSysAbout_dlg(v.getContext(), "درباره اطلس ملی فولاد ایران"
                , R.color.blue_light, R.drawable.ic_atlas_c, 2).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current permission state is read with checkSelfPermission rather than from
        // grantResults, and each code completes the action of the button that asked for it.
        Boolean isLong = true;
        if (requestCode == 3) {
            // Storage, the single permission requested with code 3.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // With no stored company nothing happens here, unlike the company button, which
                // calls a_UpdateCompany in that case.
                if (cCompany.a_getCount(this) > 0) {
                    new cCompanyList_dlg(this, "").show();
                }
            } else
                c_Alert.a_ShowToast(this, "به علت عدم دسترسی حافظه امکان مشاهده" +
                        " لیست تولید کنندگان وجود ندارد. لطفا به قسمت تنظیمات مراجعه نمایید.", isLong);
        }
        if (requestCode == 1) {
            // Storage and camera, the two a_btnAR_Click requested, and both must be granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Same stored-company condition as a_btnAR_Click, but here a_StartActivity gets
                // false as its third argument.
                if (cCompany.a_getCount(this) > 0) {
                    a_StartActivity(this, arArad.class, false);
                }
            } else
                c_Alert.a_ShowToast(this, "به علت عدم دسترسی حافظه و یا دوربین امکان استفاده از قابلیت واقعیت افزوده وجود ندارد. لطفا به قسمت تنظیمات مراجعه نمایید.", isLong);
        }
    }

}
