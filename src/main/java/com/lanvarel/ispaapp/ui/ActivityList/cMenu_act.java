/*
 * Main menu screen: it builds the menu, keeps a notification-count badge current, shows an image
 * slider, checks the server for a newer app version and sends menu taps to other screens. onCreate
 * fills the base-activity fields, asks for permissions, creates the notification channel and wires
 * the buttons, then starts two web requests whose PostExecute overrides handle the replies. The
 * badge is refreshed in onResume, after the storage permission is granted, and on each broadcast
 * caught by the receiver that lives only between onStart and onStop. Language, slider data, role
 * ids and the user's name sit in static fields on cVariables and c_PublicVariables, which this
 * screen reads and writes.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Classes.c_Slider;
import com.lanvarel.aradlibrary.Layout.cAbout_act;
import com.lanvarel.aradlibrary.Layout.cSliderAdapter;
import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_Screen;
import com.lanvarel.aradlibrary.Public.c_SweetAlertDialog;
import com.lanvarel.aradlibrary.Public.c_Text;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.Entity.cNotif;
import com.lanvarel.ispaapp.Entity.cSetting;
import com.lanvarel.ispaapp.R;
import com.lanvarel.ispaapp.Services.NotificationEventReceiver;

import java.util.HashMap;
import java.util.List;

public class cMenu_act extends c_AppCompatActivity {
    /**
     * Holds this activity so the notification settings can be read with it in onCreate and in the
     * permission callback.
     */
    Activity a_Activity;
    c_TextView a_lblNotifCount,a_lbtclName;
    ViewPager a_ViewPager;
    /**
     * Kept as a field so the slider built in a_ShowSlider stays referenced after that method
     * returns.
     */
    c_Slider a_MenuSlider;
    cSliderAdapter a_SlideAdapter;
    private int a_i = 0;
    /**
     * Public so code posting notifications can use the channel created in
     * createNotificationChannel; the ids must match exactly.
     */
    public static final String CHANNEL_ID = "ISPA_NotifChannel";
    @Override
    protected void onStart() {
        // The receiver is registered here and unregistered in onStop, so the badge only reacts to
        // broadcasts while the screen is started; the two calls must stay paired.
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanvarel.ispaapp.ui.ActivityList");
        // The shared API base URL is assigned again on each start, as well as in onCreate, before
        // any request on this screen uses it.
        c_PublicVariables.a_WebAPI_URL = c_Text.PrivateMethod(c_Text.input);
        registerReceiver(a_broadcastReceiver,intentFilter);
    }

    @Override
    protected void onStop() {
        // Unregistering comes before super.onStop, mirroring the registration in onStart;
        // unregistering a receiver that was never registered would throw.
        unregisterReceiver(a_broadcastReceiver);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These p_ fields are set before super.onCreate so they are already in place when the base
        // class's onCreate runs; p_IsDoubleBackExit is set after it.
        p_ContentView = R.layout.menu_act;
        p_Title = "";
        p_imgTitle_resId = R.drawable.ic_ispa_title_c;
        p_ParentActivity = "";
        super.onCreate(savedInstanceState);
        p_IsDoubleBackExit = true;

        cVariables.a_ScreenWidth  = c_Screen.a_getWidth_pixel(this);

        a_Activity = this;
        a_lblNotifCount = findViewById(R.id.lblNotifCount);
        a_lbtclName = findViewById(R.id.lbtclName);
        c_PublicVariables.a_WebAPI_URL = c_Text.PrivateMethod(c_Text.input);

        String[] permission = new String[]
        {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
        };
        // Request code 0 is the one onRequestPermissionsResult checks for. If storage access is
        // already granted, the badge and notification settings are handled right away below; if
        // not, the same work waits for the permission callback.
        a_CheckAndRequestPermission(permission,0);
        if(a_CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            a_setNotifLabel();
            HashMap<String,Object> NotifValue = cSetting.a_getNotifValue(a_Activity);
            boolean f_getNotif = NotifValue.get("sGetNotif").toString().toLowerCase().equals("1") ? true:false;
        }

        createNotificationChannel();
        NotificationEventReceiver.setupAlarm(getApplicationContext());

        findViewById(R.id.btnLanguage).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                View a_pnlMain = findViewById(R.id.pnlMain);
                // a_Language toggles between 1 and 2: 1 is shown right-to-left, 2 left-to-right.
                // For example, with a_Language at 1 a tap sets LTR, stores 2, and a_setTitle then
                // puts "Fa" on the button and English titles on the menu.
                if(cVariables.a_Language == 1)
                {
                    a_pnlMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    cVariables.a_Language = 2;
                }
                else
                {
                    a_pnlMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    cVariables.a_Language = 1;
                }
                a_setTitle();
            }
        });

        findViewById(R.id.btnShowNotif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int f_Count = cNotif.a_getCount(v.getContext());
                // With no stored notifications a toast says there is nothing to show, and no login
                // check or navigation happens.
                if(f_Count == 0)
                {
                    c_Alert.a_ShowToast(v.getContext(),"هشداری برای نمایش موجود نمی باشد",true);
                }
                else
                {
                    // The list opens only when cMethod.a_CheckLogin returns true; otherwise
                    // nothing more happens here.
                    if(cMethod.a_CheckLogin(v.getContext(),cMenu_act.this,1,cNotifList_act.class.getName(),0))
                    {
                        a_StartActivity(v.getContext(),cNotifList_act.class,false);
                    }
                }
            }
        });

        a_ViewPager = findViewById(R.id.pgr_Slider);
        // Must come after a_ViewPager is found, because a_ShowSlider hands that pager to the
        // slider.
        a_getSliderData();

        findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    a_StartActivity(v.getContext(), cAbout_act.class,false);
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                }
            }
        });

        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    a_AppExit();
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                }
            }
        });

        findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    a_StartActivity(v.getContext(), cSetting_act.class,false);
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                }
            }
        });

        try
        {
            // Only the constructor is called here; the reply is handled in PostExecute through
            // a_Result. The catch below covers exceptions thrown while building the request.
            new c_WebService(this, false, c_PublicVariables.a_WebAPI_URL,
                    "/ISPA_AndroidVer", "",
                    c_WebService.e_typMethod.GET_METHOD) {
                @Override
                public void PostExecute() {
                    super.PostExecute();
                    // On the "error ssl" reply the app opens a fixed download address in a viewer
                    // instead of checking versions.
                    if (a_Result.equals("error ssl")) {
                        Uri uri = Uri.parse("https://mirror.example/app.apk");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    else
                    {
                        if(!a_Result.equals("null") && !a_Result.equals("[]"))
                        {
                            List<HashMap<String, Object>> l_ResultList = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);
                            HashMap<String,Object> a_VerRow = l_ResultList.get(0);
                            // The first row carries the latest version code in cdValue1_txt and
                            // the file name in cdValue2_txt; an empty code skips the check. The
                            // code must be an integer string for parseInt.
                            if(!a_VerRow.get("cdValue1_txt").toString().equals(""))
                            {
                                String a_VerName = a_VerRow.get("cdValue2_txt").toString();
                                // Example: installed version code 12 and cdValue1_txt "15" gives
                                // 12 < 15, so the update dialog shows; "12" or lower shows
                                // nothing.
                                if(c_Public.a_getAppVerCode(a_Context) < Integer.parseInt(a_VerRow.get("cdValue1_txt").toString()))
                                {
                                    c_SweetAlertDialog pDialog = new c_SweetAlertDialog(a_Context);
                                    pDialog.changeAlertType(c_SweetAlertDialog.SUCCESS_TYPE);
                                    pDialog.setTitleText("بروزرسانی اپلیکیشن");
                                    pDialog.setContentText("لطفا نسخه جدید اپلیکیشن را دانلود و نصب نمایید.\n با تشکر.");
                                    pDialog.setConfirmText("باشه");
                                    pDialog.setCancelText("بعدا");
                                    pDialog.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(c_SweetAlertDialog sDialog)
                                        {
                                            // The file name from cdValue2_txt is appended to a
                                            // fixed base address, and the download starts before
                                            // the first dialog closes.
                                            c_Public.a_DownloadManagerfromURL(a_Context,"https://app-updates.example/android/"+a_VerName);

                                            sDialog.dismissWithAnimation();
                                            c_SweetAlertDialog pDialog = new c_SweetAlertDialog(a_Context);
                                            pDialog.changeAlertType(c_SweetAlertDialog.SUCCESS_TYPE);
                                            pDialog.setTitleText("بروزرسانی اپلیکیشن");
                                            pDialog.setContentText("برای بروزرسانی لازم است از اپلیکیشن خارج شوید. لطفا پس از اتمام دانلود فایل مربوطه را نصب نمایید.");
                                            pDialog.setConfirmText("باشه");
                                            pDialog.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    // Confirming the second dialog exits the app so the
                                                    // downloaded file can be installed.
                                                    a_AppExit();
                                                }
                                            });
                                            pDialog.show();
                                        }
                                    });
                                    pDialog.setCancelClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(c_SweetAlertDialog sDialog) {
                                            // "Later" only closes the dialog; the check runs again
                                            // the next time this screen is created.
                                            sDialog.dismissWithAnimation();
                                        }
                                    });
                                    pDialog.show();
                                }
                            }
                        }
                    }
                }
            };
        }
        catch (Exception exp)
        {
            c_Alert.a_ShowToast(this,exp.getMessage(),false);
        }

        Intent intent = getIntent();
        if(intent.hasExtra("fromNotif"))
        {
            // Opening from a notification with fromNotif set to "1" goes straight to the
            // notification list, with no login check.
            if (intent.getStringExtra("fromNotif").equals("1"))
            {
                a_StartActivity(this,cNotifList_act.class,false);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout lblChilan = findViewById(R.id.haschilan);
        LinearLayout lblAtlas = findViewById(R.id.hasatlas);
        if(lblChilan != null)
        {
            // An empty role id hides the panel with INVISIBLE, which keeps its space in the
            // layout; a non-empty one shows it again, so a login made on another screen takes
            // effect on return.
            if(c_PublicVariables.a_RoleId2.equals(""))
            {
                lblChilan.setVisibility(View.INVISIBLE);
            }
            else
            {
                lblChilan.setVisibility(View.VISIBLE);
            }
        }
        if(lblAtlas != null)
        {
            if(c_PublicVariables.a_RoleId.equals(""))
            {
                lblAtlas.setVisibility(View.INVISIBLE);
            }
            else
            {
                lblAtlas.setVisibility(View.VISIBLE);
            }
        }
        // The name label is updated only when a name is set; an empty name leaves whatever text is
        // already there.
        if(!c_PublicVariables.a_clName.equals(""))
        {
            a_lbtclName.a_setText("مشخصات کاربر: "+c_PublicVariables.a_clName);
        }
        a_setNotifLabel();
    }
    public void a_getSliderData()
    {

        // A non-empty static list is reused, so the slider endpoint is requested only while the
        // list is empty.
        if(cVariables.a_SliderList.size() > 0)
        {
            a_ShowSlider();
        }
        else
        {
            new c_WebService(cMenu_act.this, false, c_PublicVariables.a_WebAPI_URL,
                    "/ISPA_Slider", "",
                    c_WebService.e_typMethod.GET_METHOD) {
                @Override
                public void PostExecute() {
                    super.PostExecute();

                    if(!a_Result.equals("null") && !a_Result.equals("[]"))
                    {
                        List<HashMap<String, Object>> l_ResultList = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);

                        if(l_ResultList.size() > 0)
                        {
                            // The list is stored only when it has rows, so an empty reply leaves
                            // the cache empty and the next call fetches again.
                            cVariables.a_SliderList = l_ResultList;
                            a_ShowSlider();
                        }
                    }
                }
            };
        }
    }
    private void a_ShowSlider()
    {
        // The adapter reads each slide's fields from the keys cdValue1 and cdValue2 of the cached
        // rows.
        a_SlideAdapter = new cSliderAdapter(this,R.layout.g_slider,cVariables.a_SliderList,"cdValue1","cdValue2","","",false);
        a_MenuSlider = new c_Slider(this,a_ViewPager,a_SlideAdapter,true,5);
    }

    public void a_setNotifLabel()
    {
        int f_Count = cNotif.a_getCount(this);
        // A positive count shows the badge with the number; zero hides it with INVISIBLE so the
        // layout does not shift.
        if (f_Count > 0)
        {
            a_lblNotifCount.setVisibility(View.VISIBLE);
            a_lblNotifCount.a_setText(f_Count);
        }
        else
        {
            a_lblNotifCount.setVisibility(View.INVISIBLE);
        }
    }

    public void a_setTitle()
    {
        try
        {
            c_TextView a_lblLabel;
            a_lblLabel = findViewById(R.id.btnLanguage);
            c_TextView a_lblTitle,a_lblAtlasTitle,a_lblAccademyTitle,a_lblChilanTitle,a_lblAbout,a_lbtAzaTitle;
            a_lblTitle = findViewById(R.id.lblTitle);
            a_lblAtlasTitle = findViewById(R.id.lblAtlasTitle);
            a_lblAccademyTitle = findViewById(R.id.lblAccademyTitle);
            a_lblChilanTitle = findViewById(R.id.lblChilanTitle);
            a_lblAbout = findViewById(R.id.lblAbout);

            a_lbtAzaTitle = findViewById(R.id.lbtAzaTitle);

            // Value 2 sets English labels and "Fa" on the language button; any other value sets
            // Persian labels and "En".
            if (cVariables.a_Language == 2)
            {
                a_lblLabel.a_setText("Fa");
                a_lblAtlasTitle.a_setResText(R.string.Menu_lblAtlasTitle_En);
                a_lblAccademyTitle.a_setResText(R.string.Menu_lblAccademyTitle_En);
                a_lblChilanTitle.a_setResText(R.string.Menu_lbtChilanTitle_En);
                a_lbtAzaTitle.a_setResText(R.string.Menu_lblAzaTitle_En);
                a_lbtAzaTitle.a_setResText(R.string.Menu_lblAzaTitle_En);

                // In English an empty name shows "Free Account", while the Persian branch below
                // leaves the label unchanged when the name is empty.
                if(!c_PublicVariables.a_clName.equals(""))
                {
                    a_lbtclName.a_setText("Account Info: "+c_PublicVariables.a_clName);
                }
                else
                {
                    a_lbtclName.a_setText("Free Account");
                }

            }
            else
            {
                a_lblLabel.a_setText("En");
                a_lblAtlasTitle.a_setResText(R.string.Menu_lblAtlasTitle_Fa);
                if(!c_PublicVariables.a_clName.equals(""))
                {
                    a_lbtclName.a_setText("مشخصات کاربر: "+c_PublicVariables.a_clName);
                }
                a_lblAccademyTitle.a_setResText(R.string.Menu_lblAccademyTitle_Fa);
                a_lblChilanTitle.a_setResText(R.string.Menu_lbtChilanTitle_Fa);
                a_lbtAzaTitle.a_setResText(R.string.Menu_lblAzaTitle_Fa);
            }
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    //region Menu Buttons Events
    //region Btn Atlas Click
    public void a_btnAtlas_Click(View v)
    {
        try
        {
            // After a passed login check, an empty role id only shows a toast that access to this
            // section is not set up for the account; otherwise the atlas menu opens.
            if(cMethod.a_CheckLogin(v.getContext(),this,0,"",1))
            {
                if(c_PublicVariables.a_RoleId.equals(""))
                {
                    c_Alert.a_ShowToast(v.getContext(),"برای کاربری شما دسترسی به اطلس ملی فولاد تعریف نشده. با شرکت نمونه تماس حاصل فرمایید.",true);
                }
                else
                {
                    super.a_StartActivity(v.getContext(),cAT_Menu_act.class,false);
                }
            }
        }
        catch (Exception exp)
        {
            // Any exception is shown to the user in a toast and also printed.
            c_Alert.a_ShowToast(this,exp.getMessage(),true);
            exp.printStackTrace();
        }
    }
    //endregion
    //region Btn Chilan Click
    public void a_btnChilan_Click(View v)
    {
        // Opens with no login or role check, unlike the atlas button.
        super.a_StartActivity(v.getContext(),cCH_Menu_act.class,false);
    }
    //endregion
    public void a_btnUserInfo_Click(View v)
    {
        // The dialog is built and shown only when the login check passes.
        if(cMethod.a_CheckLogin(v.getContext(),this,2,"cUserInfo_dlg",0))
        {
            cUserInfo_dlg dlg = new cUserInfo_dlg(v.getContext());
            dlg.show();
        }
    }
    //region Btn Amozesh Click
    public void a_btnAcademy_Click(View v)
    {
        try
        {
            // Opens with no login check; exceptions are only printed.
            super.a_StartActivity(v.getContext(),cAC_Menu_act.class,false);
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }
    //endregion
    public void a_btnAza_click(View v)
    {
        try
        {
            // The paper screen opens only when cMethod.a_CheckLogin returns true for this target.
            if(cMethod.a_CheckLogin(v.getContext(),this,1,"com.lanvarel.ispaapp.ui.ActivityList.cST_Paper_act",0))
            {
                a_StartActivity(v.getContext(), cST_Paper_act.class, false);
            }
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, the one used in onCreate, is handled here.
        if (requestCode == 0)
        {
            // Storage access is checked directly rather than read from grantResults; if it is
            // still denied a toast explains that the list cannot be shown.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                c_Alert.a_ShowToast(this,"به علت عدم دسترسی حافظه امکان مشاهده لیست تولید کنندگان وجود ندارد",true);
            }
            else
            {
                a_setNotifLabel();
                HashMap<String,Object> NotifValue = cSetting.a_getNotifValue(a_Activity);
                boolean f_getNotif = NotifValue.get("sGetNotif").toString().toLowerCase().equals("1") ? true:false;
            }

            ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        }
    }

    BroadcastReceiver a_broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast with the action registered in onStart recounts notifications and
            // redraws the badge.
            a_setNotifLabel();
        }
    };

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // CHANNEL_ID is the channel's id; "ISPA_Notif" is both the name and the description
            // users see in system settings.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "ISPA_Notif", importance);
            channel.setDescription("ISPA_Notif");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
