/*
 * Shows a menu screen whose buttons each open another screen or a link. On API 21 and later most
 * web pages open through the inherited a_OpenWebViewer with a title, and below that through an
 * ACTION_VIEW intent handled by another app. The news list and the book menu start as activities
 * through a_StartActivity. Every handler wraps its work in try/catch and only prints the stack
 * trace, so a failure such as no app handling an ACTION_VIEW intent leaves the user on the menu
 * with nothing shown.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Public.c_Animation;
import com.lanvarel.aradlibrary.Public.c_SweetAlertDialog;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.ispaapp.R;

public class cCH_Menu_act extends c_AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The p_ fields configure the inherited screen and are assigned before super.onCreate, so
        // they already hold these values while the base class's onCreate runs; moved after that
        // call, they would still be unset at that point.
        p_ContentView = R.layout.ch_menu_act;
        p_imgIcon_resId = R.drawable.ic_chilan_c;
        p_Title ="گروه رسانه ای آوا";
        p_Title_Color = R.color.c_o2;
        p_Header_Color = R.color.gray_d;
        super.onCreate(savedInstanceState);
        LinearLayout lbtnLED = findViewById(R.id.pnlLED);
        c_Animation.a_Blinking(lbtnLED,500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each public void method taking one View has the shape Android requires for handlers bound
     * through a layout's onClick attribute, so renaming one breaks any such binding. The SDK check
     * picks the in-app viewer on API 21 and later; older devices hand the same address to
     * whichever app handles ACTION_VIEW.
     */
    public void a_btnChilan_Click(View v){
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                a_OpenWebViewer("http://media.example/magazines/mag/","نشریه آوا");
            }else {
                Uri uri = Uri.parse("http://media.example/magazines/mag/");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
        } catch (Exception e) {
            // The inner try guards only printStackTrace itself; either way the exception is
            // swallowed and the menu stays as it is.
            try {
                e.printStackTrace();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void a_btnChilanOnline_Click(View v){
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                a_OpenWebViewer("http://www.media.example","آوا آنلاین");
            }else {
                Uri uri = Uri.parse("http://www.media.example");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    public void a_btnNews_Click(View v){
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                a_OpenWebViewer("http://media.example/magazines/bulletin/","بولتن اخبار فولاد");
            }else {
                Uri uri = Uri.parse("http://media.example/magazines/bulletin/");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no SDK check here: the channel link always goes out as an ACTION_VIEW intent, and
     * an ActivityNotFoundException lands in the catch.
     */
    public void a_btnTelegramChannel_click(View v){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/examplechannel")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void a_btnInstagramChannel_click(View v){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/examplemagazine")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The news list filters by Id only when it receives a tCDataId extra, and this call passes no
     * such value.
     */
    public void a_btnLastNews_Click(View v){
        try {

            a_StartActivity(this,cCH_NewsList_act.class,false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void a_TribonChannel_Click(View v){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/examplenews")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other web links, this one uses a_OpenWebViewer on every API level, with no
     * ACTION_VIEW fallback.
     */
    public void a_btnAboutChilan_Click(View v){
        try {
            a_OpenWebViewer("https://app.example/about/media.html","درباره آوا");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void a_btnSteelBook_Click(View v){
        try{
            // When cMethod.a_CheckLogin returns false, this handler does nothing more. After it
            // passes, an empty a_RoleId2 shows a warning dialog with contact details whose only
            // button dismisses it, and any other value starts cCH_BookMenu_act.
            if (cMethod.a_CheckLogin(v.getContext(),this,0,"",2)) {
                if (c_PublicVariables.a_RoleId2.equals("")) {
                    c_SweetAlertDialog dlg = new c_SweetAlertDialog(this);
                    dlg.changeAlertType(c_SweetAlertDialog.WARNING_TYPE);
                    dlg.setTitleText("عدم دسترسی");
                    dlg.setContentText("برای کاربری شما این سطح دسترسی تعریف نشده است. برای دریافت مجوز دسـترسی به آرشـیو کـامل کتـاب سـال فـولاد ایران لطفاً با گروه رسانه ای آوا تماس بگیرید.\n021-00000000\nداخلی 305");
                    dlg.setConfirmText("باشه");
                    dlg.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dlg.show();

                } else {
                    a_StartActivity(this, cCH_BookMenu_act.class, false);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
