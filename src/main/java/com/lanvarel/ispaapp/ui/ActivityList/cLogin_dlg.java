/*
 * Shows a full-screen login dialog whose branding is picked by a theme number and whose fields are
 * prefilled from shared data stored under the "ispaVar" group. Pressing the enter button sends the
 * user name, password and a device code to the web API's /Client/Login path as a GET request. The
 * PostExecute callback turns the JSON reply into a HashMap, copies session values into static
 * fields of c_PublicVariables and persists some of them. On success the dialog closes, updates the
 * parent activity's views where they exist, and opens a follow-up screen chosen by the constructor
 * arguments.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_Button;
import com.lanvarel.aradlibrary.Views.c_EditText;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_Switch;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.R;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Keeps the user, password and save-password views in fields so the login callback can still read
 * the switch after the reply arrives.
 */
public class cLogin_dlg extends Dialog {

    c_EditText a_txtUser;
    c_EditText a_txtPass;
    /**
     * Its value at the time of a successful login decides whether the password is written to
     * shared data or cleared.
     */
    c_Switch a_schSavePass;
    public Context a_Context;//کانتکست فعالیت
    public Activity a_Activity;//فعالیتی که این پنجره بعنوان والد بدان برمی گردد
    /**
     * A themeType of 1 or 2 picks the branding, and any other value keeps the layout's defaults.
     * With a_NextFormType 1, a_NextFormName is a fully qualified activity class; with 2, it is one
     * of two dialog names. Both arguments are final because the anonymous callbacks capture them.
     */
    public cLogin_dlg (Context aContext, final Activity aActivity, final int a_NextFormType, final String a_NextFormName, int themeType) {
        super (aContext);
        a_Context = aContext;
        a_Activity = aActivity;
        setContentView (R.layout.g_login);
        c_TextView title = findViewById (R.id.title);
        c_Button btnEnter = findViewById (R.id.btnenter);
        c_ImageView logo = (c_ImageView)findViewById (R.id.logo);
        c_TextView lblName = findViewById (R.id.lblname);
        c_TextView lblDes = findViewById (R.id.lbldes);
        c_TextView lblISPAWeb = findViewById (R.id.lblISPAWeb);

        // Each theme gives the title and the enter button the same drawable so they match: blue
        // shapes for theme 1, orange for theme 2.
        if (themeType == 1) { //آتلس
            title.setBackgroundResource (R.drawable.drw_menushape0_blue);
            logo.setImageResource (R.drawable.ic_atlas_c);
            lblName.a_setText ("اطلس ملی فولاد ایران");
            lblDes.a_setText ("جهت دریافت نام کاربری و کلمه عبور با دفتر اطلس ملی فولاد ایران تماس حاصل فرمایید");
            btnEnter.setBackgroundResource (R.drawable.drw_menushape0_blue);
            lblISPAWeb.a_setText("www.steeliran.org");
        } else if (themeType == 2) { //چیلان
            title.setBackgroundResource (R.drawable.drw_menushape0_orange);
            logo.setImageResource (R.drawable.ic_chilan_c);
            lblName.a_setText ("گروه رسانه ای چیلان");
            lblDes.a_setText ("جـهت دریـافت نام کـاربری و کـلمه عبور با گـروه رسانه ای چـیلان تمـاس حاصل فرمایید");
            btnEnter.setBackgroundResource (R.drawable.drw_menushape0_orange);
            lblISPAWeb.a_setText("www.chilanonline.com");
        }
        //تنطیمات پایه پنجره
        Window window = getWindow();
        // The transparent background and MATCH_PARENT size let the layout's own shapes fill the
        // screen instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //عملیات فرم
        c_EditText text = (c_EditText)findViewById (R.id.txtuser);
        // The empty-string default means no user has logged in successfully yet, so the box stays
        // empty.
        text.a_setText(c_PublicVariables.a_getShareData(a_Context, "ispaVar", "a_User",""));

        a_txtUser = (c_EditText)findViewById (R.id.txtuser);
        a_txtPass = (c_EditText)findViewById (R.id.txtpass);
        a_schSavePass = (c_Switch)findViewById(R.id.schSavePass);
        // Only non-empty stored values overwrite the fields, so nothing stored means blank fields.
        String s_User = c_PublicVariables.a_getShareData(a_Context, "ispaVar", "a_User","");
        String s_Pass = c_PublicVariables.a_getShareData(a_Context, "ispaVar", "a_Pass","");
        if (!s_User.equals ("")) a_txtUser.a_setText (s_User);
        // A stored password exists only if saving was chosen at an earlier login, so the switch is
        // turned on to match.
        if (!s_Pass.equals ("")) {
            a_txtPass.a_setText (s_Pass);
            a_schSavePass.a_setValue("1");
        }

        //رویداد کلیک روی دکمه ورود
        findViewById (R.id.btnenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // The values are read at click time, so any edits made after the prefill are
                    // used.
                    final String a_User = ((c_EditText)findViewById (R.id.txtuser)).a_getValue ();
                    final String a_Pass = ((c_EditText)findViewById (R.id.txtpass)).a_getValue ();

                    // Empty fields stop here with a warning, before any network request is made.
                    if (a_User.equals("") || a_Pass.equals("")) {
                        c_Alert.a_ShowAlert(a_Context, c_Alert.WARNING_TYPE, "خطا", "کد کاربر یا کلمه عبور صحیح نیست", false);
                        return;
                    }

                    // User and password go through URLEncoder with UTF-8 so that characters such
                    // as & or spaces keep the query intact; for example, the password a&b is sent
                    // as a%26b.
                    String a_AndroidID = c_Public.a_getIMEI (v.getContext ());
                    // Creating the c_WebService issues the request. Everything that depends on the
                    // reply lives in the overridden PostExecute, which reads the reply from
                    // a_Result.
                    new c_WebService (v.getContext(),true, c_PublicVariables.a_WebAPI_URL, "/Client/Login?username=" + URLEncoder.encode(a_User, "UTF-8") + "&pwd=" + URLEncoder.encode(a_Pass, "UTF-8") + "&uniquecode=" + a_AndroidID, "", c_WebService.e_typMethod.GET_METHOD){
                        @Override
                        public void PostExecute() {
                            super.PostExecute();
                            // A reply of exactly "null" or "[]" is ignored, and the dialog stays
                            // open with no message.
                            if (!a_Result.equals("null") && !a_Result.equals("[]")) {
                                HashMap a_HashMap = c_ArrayUtil.a_cnvJString2HashMap(a_Result);
                                // An a_Response key with any value other than "0" marks a refusal:
                                // the server's a_Message is shown as a toast and the dialog stays
                                // open for another try. A reply with no a_Response, or with "0",
                                // counts as success.
                                if (a_HashMap.containsKey("a_Response") && !a_HashMap.get("a_Response").toString().equals("0")) {
                                    c_Alert.a_ShowToast(a_Context, a_HashMap.get ("a_Message").toString(), true);
                                } else {
                                    // Each of these keys must be in the reply; a missing one makes
                                    // get return null and toString throw.
                                    c_PublicVariables.a_Token = a_HashMap.get("Token").toString();
                                    c_PublicVariables.a_RoleId = a_HashMap.get("tRoleId").toString();
                                    c_PublicVariables.a_OwnerID = a_HashMap.get("tOwnerId").toString();
                                    c_PublicVariables.a_clName = a_HashMap.get("clName").toString();
                                    c_PublicVariables.a_ClientId = a_HashMap.get("tClientId").toString();
                                    c_PublicVariables.a_ExpDate= a_HashMap.get("ExpDate").toString();
                                    c_PublicVariables.a_RoleId2 = a_HashMap.get("tRoleId2").toString();
                                    c_PublicVariables.a_ExpDate2= a_HashMap.get("ExpDate2").toString();

                                    // Only the token, the first role id and the user name are
                                    // persisted. The other session values stay in the static
                                    // fields only.
                                    c_PublicVariables.a_setShareData(a_Context, "ispaVar", "a_Token", c_PublicVariables.a_Token);
                                    c_PublicVariables.a_setShareData(a_Context, "ispaVar", "a_tRoleId", c_PublicVariables.a_RoleId);
                                    c_PublicVariables.a_setShareData(a_Context, "ispaVar", "a_User", a_User);
                                    // The password is saved only when the switch is on and
                                    // READ_PHONE_STATE is granted. Without that permission, the
                                    // switch is turned off and a toast explains why. With the
                                    // switch off, any stored password is cleared, so the next
                                    // dialog opens with an empty password box.
                                    if(cLogin_dlg.this.a_schSavePass.a_getValue() == true){
                                        if(cLogin_dlg.this.a_CheckPermission(Manifest.permission.READ_PHONE_STATE))
                                            c_PublicVariables.a_setShareData(a_Context, "ispaVar", "a_Pass", a_Pass);
                                        else {
                                            cLogin_dlg.this.a_schSavePass.a_setValue(false);
                                            c_Alert.a_ShowToast(a_Context,"به علت عدم دسترسی به تلفن امکان ذخیره کلمه عبور وجود ندارد",true);
                                        }
                                    }
                                    else
                                        c_PublicVariables.a_setShareData(a_Context, "ispaVar", "a_Pass", "");

                                    // aActivity.findViewById searches the parent activity, not
                                    // this dialog, so the dialog can be dismissed first.
                                    cLogin_dlg.this.dismiss();
                                    // The null checks let the dialog run from activities that lack
                                    // these views.
                                    c_TextView lbtclName = (c_TextView) aActivity.findViewById(R.id.lbtclName);
                                    if(lbtclName != null)
                                        lbtclName.a_setText("مشخصات کاربر: " + c_PublicVariables.a_clName);

                                    LinearLayout hasChilan = (LinearLayout) aActivity.findViewById (R.id.haschilan);
                                    LinearLayout hasAtlas = (LinearLayout) aActivity.findViewById (R.id.hasatlas);
                                    // An empty second role id hides the haschilan section, and an
                                    // empty first role id hides hasatlas. INVISIBLE keeps the
                                    // space they take in the layout.
                                    if (hasChilan != null) {
                                        if (c_PublicVariables.a_RoleId2.equals (""))
                                            hasChilan.setVisibility(View.INVISIBLE);
                                        else
                                            hasChilan.setVisibility(View.VISIBLE);
                                    }
                                    if (hasAtlas != null) {
                                        if (c_PublicVariables.a_RoleId.equals(""))
                                            hasAtlas.setVisibility(View.INVISIBLE);
                                        else
                                            hasAtlas.setVisibility(View.VISIBLE);
                                    }

                                    // With type 1, a name such as
                                    // "com.lanvarel.ispaapp.ui.ActivityList.cMenu_act" is loaded
                                    // with Class.forName and started from the parent activity. An
                                    // unknown name only prints a stack trace.
                                    if (a_NextFormType == 1 && !a_NextFormName.equals ("")) {
                                        try {
                                            Intent a_NextFormIntent=new Intent(a_Context,Class.forName(a_NextFormName));
                                            cLogin_dlg.this.a_Activity.startActivity(a_NextFormIntent);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (a_NextFormType == 2 && !a_NextFormName.equals ("")) {
                                        // Type 2 compares against two exact names; any other name
                                        // opens nothing.
                                        switch (a_NextFormName) {
                                            case "cUserInfo_dlg":
                                                new cUserInfo_dlg(aContext).show();
                                                break;
                                            case "cCompanyList_dlg":
                                                // The company list opens only when cCompany reports
                                                // at least one stored company; otherwise
                                                // cMethod.a_UpdateCompany is called instead.
                                                if (cCompany.a_getCount(a_Context) > 0)
                                                    new cCompanyList_dlg(a_Context,"").show();
                                                else
                                                    cMethod.a_UpdateCompany(a_Context);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    };
                } catch (Exception ex) {
                    // Logs exceptions thrown while reading the fields or building the request,
                    // such as an encoding failure from URLEncoder.
                    Log.e("Arad Error...", ex.getMessage ());
                }
            }
        });

        findViewById (R.id.lblISPAWeb).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Opens the page in the library's web view activity. p_ParentActivity names
                // cMenu_act as the screen to go back to.
                Intent a_Intent = new Intent (a_Context, cWebView_act.class);
                a_Intent.putExtra ("a_URL", "http://steeliran.org/" + "%D8%AA%D9%85%D8%A7%D8%B3-%D8%A8%D8%A7-%D9%85%D8%A7");
                a_Intent.putExtra ("a_Title", "انجمن تولیدکنندگان فولاد ایران");
                a_Intent.putExtra ("p_ParentActivity", "com.lanvarel.ispaapp.ui.ActivityList.cMenu_act");
                a_Activity.startActivity (a_Intent);
            }
        });
    }

    /**
     * Checks the permission against the dialog's context and returns true only for
     * PERMISSION_GRANTED. It never asks the user for the permission, so the result reflects
     * earlier grants only.
     */
    public boolean a_CheckPermission(String perm)
    {
        if (ContextCompat.checkSelfPermission(a_Context, perm) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
