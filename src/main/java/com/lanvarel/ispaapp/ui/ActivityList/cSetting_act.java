/*
 * Settings screen covering app permissions, notification preferences and a per-company
 * notification list. onCreate fills the inherited p_ fields, builds the screen, and attaches a
 * listener to each button and switch. Three switches mirror the camera, storage and phone-state
 * permissions. Turning one on sends a request with code 1, 2 or 3, and onRequestPermissionsResult
 * turns it back off if the request ends denied. The five notification switches are loaded from
 * cSetting and saved back on every change. The company grid is built by a_setCustomerNotifList
 * through a_getCustomerAdapter, and only while the atGetNotif setting is on.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_InnerGridView;
import com.lanvarel.aradlibrary.Views.c_Switch;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.Entity.cSetting;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cSetting_act extends c_AppCompatActivity {

    // Declare
    Activity a_Activity;
    //-------------------------------------
    c_InnerGridView a_grdCustomer;
    //-------------------------------------
    SimpleAdapter a_adpCustomer;
    //-------------------------------------
    List<HashMap<String, Object>> a_lstCourseData = new ArrayList<HashMap<String, Object>>();
    List<HashMap<String, Object>> a_lstCourseDataFilterd = new ArrayList<HashMap<String, Object>>();
    //-------------------------------------
    c_Switch a_schCameraPer;
    /**
     * These two switches and a_schCameraPer are kept as fields so that onRequestPermissionsResult
     * can reach them and set them back to off.
     */
    c_Switch a_schDataPer;
    c_Switch a_schCallPer;

    // Declare

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The p_ fields come from c_AppCompatActivity and are set before super.onCreate, so they
        // already hold these values when the base class's onCreate runs.
        try {

            // تعيين قالب
            p_ContentView = R.layout.g_setting_act;
            //------------------------
            p_imgIcon_resId = R.drawable.ic_setting2;
            //------------------------
            p_Title = "تنظیمات";
            //------------------------
            p_Title_Color = R.color.white;
            p_Header_Color = R.color.gray_d;
            // تعيين قالب

            super.onCreate(savedInstanceState);

            // مقداردهي متغيرهاي عمومي در هر فرم
            p_Context = this;
            // a_Activity keeps the activity for the anonymous listeners below, where this refers
            // to the listener object.
            a_Activity = this;
            // مقداردهي متغيرهاي عمومي در هر فرم

            a_grdCustomer = (c_InnerGridView) findViewById(R.id.grd);

            findViewById(R.id.btnUpdateCustomer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The company update runs only when cMethod.a_CheckLogin returns true;
                    // otherwise the click does nothing here.
                    if (cMethod.a_CheckLogin(v.getContext(), a_Activity, 0, "",0)) {
                        cMethod.a_UpdateCompany(v.getContext());
                    }
                }
            });

            findViewById(R.id.btnAppInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the system screen the permission toasts send the user to.
                    c_Public.a_OpenAppSetting(v.getContext());
                }
            });

            a_schCameraPer =  (c_Switch)findViewById(R.id.schPerCamera);
            // Each permission switch starts from a_CheckPermission's live answer, not a stored
            // value, so it also reflects changes made outside the app.
            a_schCameraPer.a_setValue(a_CheckPermission(Manifest.permission.CAMERA));
            a_schCameraPer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    // Switching off while the permission is still granted turns the switch back on
                    // and toasts that removal has to be done in the phone's app settings. If the
                    // permission is not held, the off state is simply kept.
                    if (!isChecked) {
                        if(a_CheckPermission(Manifest.permission.CAMERA)){// اگر سوئیچ غیر فعال شد و دسترسی قبلی فعال باشه یک پیغام باید بهش بدم
                            a_schCameraPer.a_setValue(true);
                            c_Alert.a_ShowToast(sender.getContext(), "لطفا جهت حذف دسترسی به تنظیمات اپلیکیشن در قسمت تنظیمات گوشی مراجعه فرمایید", true);
                        }
                    }else{ // اگر سوئیچ فعال شد درخواست دسترسی میدم
                        // The outcome of this request arrives in onRequestPermissionsResult under
                        // code 1.
                        a_RequestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                    }
                }
            });


            // Storage switch: same on and off handling as the camera switch, using request code 2.
            a_schDataPer =  (c_Switch)findViewById(R.id.schPerData);
            a_schDataPer.a_setValue(a_CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            a_schDataPer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    if (!isChecked) {
                        if(a_CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){// اگر سوئیچ غیر فعال شد و دسترسی قبلی فعال باشه یک پیغام باید بهش بدم
                            a_schDataPer.a_setValue(true);
                            c_Alert.a_ShowToast(sender.getContext(), "لطفا جهت حذف دسترسی به تنظیمات اپلیکیشن در قسمت تنظیمات گوشی مراجعه فرمایید", true);
                        }
                    }else{ // اگر سوئیچ فعال شد درخواست دسترسی میدم
                        a_RequestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
            });


            // Phone-state switch: same handling again, using request code 3.
            a_schCallPer =  (c_Switch)findViewById(R.id.schPerCall);
            a_schCallPer.a_setValue(a_CheckPermission(Manifest.permission.READ_PHONE_STATE));
            a_schCallPer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    if (!isChecked) {
                        if(a_CheckPermission(Manifest.permission.READ_PHONE_STATE)){// اگر سوئیچ غیر فعال شد و دسترسی قبلی فعال باشه یک پیغام باید بهش بدم
                            a_schCallPer.a_setValue(true);
                            c_Alert.a_ShowToast(sender.getContext(), "لطفا جهت حذف دسترسی به تنظیمات اپلیکیشن در قسمت تنظیمات گوشی مراجعه فرمایید", true);
                        }
                    }else{ // اگر سوئیچ فعال شد درخواست دسترسی میدم
                        a_RequestPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
                    }
                }
            });


            // Each notification switch reads its key from a fresh cSetting.a_getNotifValue map and
            // passes the value as a string. A missing key makes toString throw, and the catch at
            // the end then skips the rest of onCreate.
            final c_Switch sGetNotif = findViewById(R.id.schSGetNotif);
            //------------------------
            sGetNotif.a_setValue(cSetting.a_getNotifValue(this).get("sGetNotif").toString());
            sGetNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    // Every change is saved at once under the same key the value was loaded from.
                    cSetting.a_UpdatesGetNotif(sender.getContext(),"sGetNotif", isChecked);
                }
            });

            final c_Switch ispaGetNotif = findViewById(R.id.schISPAGetNotif);
            //------------------------
            ispaGetNotif.a_setValue(cSetting.a_getNotifValue(this).get("ispaGetNotif").toString());
            ispaGetNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    cSetting.a_UpdatesGetNotif(sender.getContext(),"ispaGetNotif", isChecked);
                }
            });

            final c_Switch acGetNotif = findViewById(R.id.schACGetNotif);
            //------------------------
            acGetNotif.a_setValue(cSetting.a_getNotifValue(this).get("acGetNotif").toString());
            acGetNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    cSetting.a_UpdatesGetNotif(sender.getContext(),"acGetNotif", isChecked);
                }
            });

            final c_Switch atRepGetNotif = findViewById(R.id.schATRepGetNotif);
            //------------------------
            atRepGetNotif.a_setValue(cSetting.a_getNotifValue(this).get("atRepGetNotif").toString());
            atRepGetNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    cSetting.a_UpdatesGetNotif(sender.getContext(),"atRepGetNotif", isChecked);
                }
            });

            // The atGetNotif value is kept in varATGetNotif because it also decides, below,
            // whether the company panel is shown.
            final c_Switch atGetNotif = findViewById(R.id.schATGetNotif);
            //------------------------
            String varATGetNotif = cSetting.a_getNotifValue(this).get("atGetNotif").toString();
            atGetNotif.a_setValue(varATGetNotif);

            // Add all and remove all write "1" or "0" for every company through
            // cSetting.a_UpdateAllCompanyNotif, then rebuild the grid so each row switch shows the
            // new stored value.
            findViewById(R.id.btnAddAll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cSetting.a_UpdateAllCompanyNotif(v.getContext(), "1");
                    a_setCustomerNotifList();
                }
            });
            findViewById(R.id.btnRemoveAll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cSetting.a_UpdateAllCompanyNotif(v.getContext(),"0");
                    a_setCustomerNotifList();
                }
            });

            // Only the exact string "1" shows the panel and loads the list. Any other value, for
            // example "0", hides it, and the grid is not built.
            if(varATGetNotif.equals("1")) {
                findViewById(R.id.pnlCustomerList).setVisibility(View.VISIBLE);
                a_setCustomerNotifList();
            }else{
                findViewById(R.id.pnlCustomerList).setVisibility(View.GONE);
            }

            // This listener is attached only after the stored value and the panel visibility are
            // applied, so loading the saved state passes through no listener of this class. Each
            // check saves the setting and reloads the list from storage.
            atGetNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                    cSetting.a_UpdatesGetNotif(sender.getContext(),"atGetNotif", isChecked);
                    if(isChecked){
                        findViewById(R.id.pnlCustomerList).setVisibility(View.VISIBLE);
                        a_setCustomerNotifList();
                    }else{
                        findViewById(R.id.pnlCustomerList).setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception ex) {
            // An exception leaves the screen set up only as far as the failing step. It is logged
            // and not rethrown.
            Log.e("Arad Error:...", "cSetting_act" + "...onCreate..." + ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void a_setCustomerNotifList() {
        try {
            // پر كردن ليست
            a_adpCustomer = a_getCustomerAdapter(cSetting.a_getNotifCompanyList(this));
            a_grdCustomer.setAdapter(a_adpCustomer);
            ScrollView scr = (ScrollView) findViewById(R.id.scrMain);
            scr.smoothScrollTo(0, 0);
            // پر كردن ليست
        } catch (Exception ex) {
            Log.e("Arad Error:...", "a_setCustomerNotifList..." + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * The SimpleAdapter gets empty from and to arrays, so its own binding does nothing and getView
     * fills each row by hand. Each row map needs the keys "cName", "cuGetNotif" and "Id"; if one
     * is missing, getView throws inside its try and returns null. The method returns null if the
     * adapter cannot be built.
     */
    public SimpleAdapter a_getCustomerAdapter(List<HashMap<String, Object>> a_ListData) {
        try {
            return new SimpleAdapter(p_Context, a_ListData, R.layout.g_setting_row, new String[]{}, new int[]{}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    try {
                        LayoutInflater vi = (LayoutInflater) p_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // A recycled row view passed in by the grid is reused; g_setting_row is
                        // inflated only when convertView is null.
                        if (convertView == null) {
                            convertView = vi.inflate(R.layout.g_setting_row, null);
                        }
                        final HashMap<String, Object> a_RowData = a_ListData.get(position);

                        c_TextView lbtName = (c_TextView) convertView.findViewById(R.id.lbtcuName);
                        lbtName.a_setText(a_RowData.get("cName").toString());

                        final c_Switch schcuNotif = (c_Switch) convertView.findViewById(R.id.schcuNotif);
                        schcuNotif.a_setValue(a_RowData.get("cuGetNotif").toString());

                        // The listener is replaced on every bind and captures this row's map, so a
                        // recycled row writes to the company it currently shows, keyed by that
                        // row's "Id".
                        schcuNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                                cCompany.a_UpdateCuGetNotif(sender.getContext(), a_RowData.get("Id").toString(), isChecked);
                            }
                        });

                    } catch (Exception ex1) {
                        Log.e("Arad Error:...", "cSetting_act" + "...a_getTrainingAdapter" + "..." + "getView" + "..." + ex1.getMessage());
                        ex1.printStackTrace();
                        return null;
                    }
                    return convertView;
                }
            };
        } catch (Exception ex) {
            Log.e("Arad Error:...", "cSetting_act" + "...a_getTrainingAdapter" + "..." + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 = عکس
        // 2 = فایل
        // 3 = گوشی
        if (1 == requestCode) {
            // Each request asks for a single permission, named here, as the arrays are empty when
            // the request is cancelled. The live permission state is read instead of grantResults.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false answer here means the system will no longer show the
                // prompt, so the toast tells the user to grant the permission from the app
                // settings instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    c_Alert.a_ShowToast(this, "به علت عدم اجازه درخواست دسترسی می بایست به قسمت تنظیمات اپلیکیشن رفته و دسترسی مورد نظر را تایید نمایید", true);
                }
                // The switch is reset only on denial; a grant leaves it in the on state the user
                // chose.
                a_schCameraPer.a_setValue(false);
            }
        }
        // The storage and phone-state results follow the same steps under codes 2 and 3, each
        // resetting its own switch.
        if (2 == requestCode) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    c_Alert.a_ShowToast(this, "به علت عدم اجازه درخواست دسترسی می بایست به قسمت تنظیمات اپلیکیشن رفته و دسترسی مورد نظر را تایید نمایید", true);
                }
                a_schDataPer.a_setValue(false);
            }
        }
        if (3 == requestCode) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    c_Alert.a_ShowToast(this, "به علت عدم اجازه درخواست دسترسی می بایست به قسمت تنظیمات اپلیکیشن رفته و دسترسی مورد نظر را تایید نمایید", true);
                }
                a_schCallPer.a_setValue(false);
            }
        }
    }
}
