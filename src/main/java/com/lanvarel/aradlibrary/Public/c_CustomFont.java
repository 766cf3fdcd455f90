package com.lanvarel.aradlibrary.Public;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Applies font files bundled in assets/fonts to views.
 */
public class c_CustomFont {

    //--- بخش تعاریف سراسری ---
    public enum e_FontName {
        /**
         * Irsans en e font.
         */
        irsans_en,
        /**
         * Irsans en bold e font.
         */
        irsans_en_bold,
        /**
         * Irsans fa e font.
         */
        irsans_fa,
        /**
         * Irsans fa bold e font.
         */
        irsans_fa_bold
    }
    //--- بخش تعاریف سراسری ---


    //--- متدهای سراسری ---

    /**
     *
     * @param context the context
     * @param isMajor the is major
     * @param viewIds the view ids
     */
    public static void a_ChangeFont(Context context, boolean isMajor, int viewIds[]) {
        // context must be an Activity, because views are found through it. isMajor selects Vazir,
        // otherwise IRANSansWeb. The bold face is always IRANSansWeb_Bold.
        Typeface tf;
        if (isMajor) {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/Vazir.ttf");
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansWeb.ttf");
        }
        Typeface tf_bold = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansWeb_Bold.ttf");

        Button btn;
        TextView txt;

        for (int i = 0; i < viewIds.length; i++) {
            // An id that is not found yields null, which matches neither type and is skipped.
            View vvw = ((Activity) context).findViewById(viewIds[i]);
            // Button extends TextView, so it is checked first. Buttons always get the regular
            // face, even when bold.
            if (vvw instanceof Button) {
                btn = (Button) vvw;
                btn.setTypeface(tf);
            } else if (vvw instanceof TextView) {
                txt = (TextView) vvw;
                if (txt.getTypeface() != null) {
                    // Only plain BOLD maps to the bold face. BOLD_ITALIC gets the regular one.
                    if (txt.getTypeface().getStyle() == Typeface.BOLD) {
                        txt.setTypeface(tf_bold);
                    } else {
                        txt.setTypeface(tf);
                    }
                } else {
                    txt.setTypeface(tf);
                }
            }
        }
    }

    /**
     * Gets typeface install font
     *
     * @param context context of app
     * @param fontname font name
     * @return Font
     */
    public static Typeface a_getTypeface(Context context, e_FontName fontname)
    {
        // The default covers irsans_fa. Each call loads a new Typeface from assets.
        String strFont = "irsans_fa";
        switch (fontname)
        {
            case irsans_fa_bold:
                strFont = "irsans_fa_bold";
                break;
            case irsans_en:
                strFont = "irsans_en";
                break;
            case irsans_en_bold:
                strFont = "irsans_en_bold";
                break;
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/"+strFont+".ttf");
    }

    /**
     * تغییر فونت شی تصویر
     *
     * @param context  اطلاعات شرایط اجرای برنامه
     * @param isMajor  ورودی - اگر صحیح باشد فونت اصلی برنامه در غیر اینصورت فونت انگلیسی
     * @param pViewObj the p view obj
     */
    public static void a_ChangeFontByView(Context context, boolean isMajor, View pViewObj) {
        Typeface tf,tf_bold;
        if (isMajor) {
            // isMajor selects the irsans_fa pair, otherwise the irsans_en pair.
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/irsans_fa.ttf");
            tf_bold = Typeface.createFromAsset(context.getAssets(), "fonts/irsans_fa_bold.ttf");
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/irsans_en.ttf");
            tf_bold = Typeface.createFromAsset(context.getAssets(), "fonts/irsans_en_bold.ttf");
        }

        Button btn;
        TextView txt;
        EditText edt;
        if (pViewObj instanceof Button) {
            btn = (Button) pViewObj;
            btn.setTypeface(tf);
        } else if (pViewObj instanceof TextView) {
            txt = (TextView) pViewObj;
            if (txt.getTypeface() != null) {
                if (txt.getTypeface().getStyle() == Typeface.BOLD) {
                    txt.setTypeface(tf_bold);
                } else {
                    txt.setTypeface(tf);
                }
            } else {
                txt.setTypeface(tf);
            }
        } else if (pViewObj instanceof EditText) {
            edt = (EditText)pViewObj;
            if (edt.getTypeface() != null) {
                if (edt.getTypeface().getStyle() == Typeface.BOLD) {
                    edt.setTypeface(tf_bold);
                } else {
                    edt.setTypeface(tf);
                }
            } else {
                edt.setTypeface(tf);
            }
        }
    }

    /**
     * a_ChangeTabLayoutFont : تغییر فونت یک تب در تب لیآوت
     *
     * @param context     the context
     * @param pTabLayout  the p tab layout
     * @param pTabN the p tab n
     */
    public static void a_ChangeTabLayoutFont(Context context, TabLayout pTabLayout, int pTabN) {
        // Treats the first child of the TabLayout as a container whose children are the tab views.
        ViewGroup vg = (ViewGroup) pTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        int stTabN=0;
        //اگر تب مشخص خاصی دریافت نشود کل تب ها بررسی می شوند
        if (pTabN==-1){
            stTabN=0;
            tabsCount = vg.getChildCount();
        }else{
            stTabN=pTabN;
            tabsCount = pTabN + 1;
        }


        for (int j = stTabN; j <= tabsCount-1; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // Tab text always gets the non-major font pair.
                    a_ChangeFontByView(context, false, tabViewChild);
                }
            }
        }
    }

}
