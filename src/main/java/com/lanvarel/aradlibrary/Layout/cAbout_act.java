/*
 * Builds an about screen. It fills in the base activity's header settings, shows the installed
 * versionName and a tappable website link, and wires three link views to the inherited web viewer.
 * It then asks the web API for version records; when the reply arrives, it compares the last
 * record's cdValue1_txt with the installed versionCode to show or hide an update link that
 * downloads the package.
 */
package com.lanvarel.aradlibrary.Layout;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.R;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_TextView;

import java.util.HashMap;
import java.util.List;

public class cAbout_act  extends c_AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These inherited p_ fields are set before super.onCreate, so they already hold this
        // screen's layout, header drawable, icon, title and colour while the base onCreate runs.
        p_ParentActivity        = "com.lanvarel.ispaapp.ui.ActivityList.cMenu_act";
        p_ContentView           = R.layout.g_about;
        p_Header_Drawable       = R.drawable.drw_gradient_aradblue;
        p_imgIcon_resId         = R.drawable.ic_aradlogo_shape;
        p_Title                 = "\u062f\u0631\u0628\u0627\u0631\u0647 \u0645\u0627";
        p_Title_Color           = R.color.c_white;

        super.onCreate(savedInstanceState);

        //b_Version.
        try
        {
            // Flag 0 asks only for basic package data. If the package is not found, the stack
            // trace is printed and the version label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String b_Version="\u0646\u0633\u062e\u0647 : "+pInfo.versionName;
            c_TextView lbtversion =(c_TextView) findViewById(R.id.lbtversion);
            lbtversion.a_setText(b_Version);
        }catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}

        c_TextView lbtwebsite =(c_TextView) findViewById(R.id.lblwebsite);
        // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod is what makes
        // that span respond to taps.
        lbtwebsite.setText(Html.fromHtml("<a href=\"https://www.softhouse.example\">www.softhouse.example</a> "));
        lbtwebsite.setMovementMethod(LinkMovementMethod.getInstance());

        // Each of the three link views opens the inherited a_OpenWebViewer with its own fixed page
        // address and the same title.
        findViewById(R.id.lnkCRM).setOnClickListener
        (
            new View.OnClickListener() {
                public void onClick(View v) {
                    a_OpenWebViewer("http://www.softhouse.example/%d8%b3%db%8c%d8%b3%d8%aa%d9%85-%d8%a7%d8%b1%d8%aa%d8%a8%d8%a7%d8%b7-%d8%a8%d8%a7%d9%85%d8%b4%d8%aa%d8%b1%db%8c%d8%a7%d9%86/","Softhouse");
                }
            }
        );

        findViewById(R.id.lnkFaravent).setOnClickListener
        (
            new View.OnClickListener() {
                public void onClick(View v) {
                    a_OpenWebViewer("http://www.softhouse.example/%d8%a7%d8%aa%d9%88%d9%85%d8%a7%d8%b3%db%8c%d9%88%d9%86-%d8%a8%d8%b1%da%af%d8%b2%d8%a7%d8%b1%db%8c-%d9%87%d9%85%d8%a7%db%8c%d8%b4/","Softhouse");
                }
            }
        );

        findViewById(R.id.lnkWebsite).setOnClickListener
        (
            new View.OnClickListener() {
                public void onClick(View v) {
                    a_OpenWebViewer("http://www.softhouse.example/","Softhouse");
                }
            }
        );

        //Update Version.
        new c_WebService(this,true,c_PublicVariables.a_WebAPI_URL,"/ISPA_VFToken?codId=3032","",c_WebService.e_typMethod.GET_METHOD)
        {
            @Override
            public void PostExecute()
            {
                super.PostExecute();
                // The literal replies "null" and "[]" mean no data, so nothing changes and the
                // update link keeps its layout visibility.
                if (!a_Result.equals("null") && !a_Result.equals("[]"))
                {
                    try
                    {
                        List<HashMap<String, Object>> a_jItems = c_ArrayUtil.a_cnvJString2List(a_Result,false,true);
                        if (a_jItems.size() > 0)
                        {
                            // Only the last item of the parsed list is used as the current version
                            // record.
                            HashMap<String, Object> a_jItem = a_jItems.get(a_jItems.size() - 1);
                            String a_CurrentVersioncode="";
                            try
                            {
                                // The int versionCode is turned into text here and parsed back
                                // below; if the package lookup fails, "1000" is used instead.
                                a_CurrentVersioncode=a_Context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode+"";
                            }
                            catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                a_CurrentVersioncode="1000";
                            }

                            c_TextView lbtUpdate =(c_TextView) findViewById(R.id.lnkUpdate);
                            // Compares the two values as numbers. An installed 12 against
                            // cdValue1_txt "15" shows the link, and against "12" hides it. A
                            // missing key or non-numeric value throws, and the outer catch handles
                            // it, leaving visibility unchanged.
                            if (Integer.parseInt(a_CurrentVersioncode) < Integer.parseInt(a_jItem.get("cdValue1_txt").toString())) {
                                lbtUpdate.setVisibility(View.VISIBLE);
                                lbtUpdate.setOnClickListener
                                (
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Reads the download address from the
                                            // aradlibrary.updateUrl system property and falls back
                                            // to a built-in default when that property is unset.
                                            c_Public.a_DownloadfromURL(a_Context,System.getProperty("aradlibrary.updateUrl", "http://updates.client.example/ispa.apk"),"\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc");
                                        }
                                    }
                                );
                            } else
                            {
                                lbtUpdate.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e) {e.printStackTrace();}
                }
            }
        };
    }
}
