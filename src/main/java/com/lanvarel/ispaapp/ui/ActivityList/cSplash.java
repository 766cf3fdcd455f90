/*
 * Shows the launch screen and hands off to the menu after a fixed delay. onCreate sets the font
 * scale, reads the notification flag from the launching intent, fills the version label, starts
 * the logo animation and posts a_OpenMenu on a_Handler. That single Runnable is the state the
 * lifecycle methods share: onStop removes it, and onRestart posts it again.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

/**
 * Splash screen. It shows the app version and plays the logo animation, then after 2000 ms starts
 * cMenu_act, passing fromNotif along, and finishes. Left before then, it waits the 2000 ms again
 * once it is back.
 */
public class cSplash extends Activity {


    // Declare
    boolean a_fromNotif = false;
    //-----------------------
    Animation fade1 ;
    ProgressBar mprogressBar;
    //-----------------------

    SharedPreferences prefs = null;
    /**
     * Built with the no-argument constructor while the activity is being created, so posted
     * Runnables run on the UI thread's looper.
     */
    Handler a_Handler = new Handler();
    Runnable a_OpenMenu;

    // Declare

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_Public.a_AdjustFontScale(this, getResources().getConfiguration(), (float) 1.0);

        prefs = getSharedPreferences("Arad ISPA APP", MODE_PRIVATE);

        Intent in = getIntent();
        if(in.hasExtra("fromNotif")){
            // Only the exact value "1" sets the flag; any other string leaves it false, and the
            // menu is then opened without the extra.
            if(in.getStringExtra("fromNotif").equals("1")){
                a_fromNotif = true;
            }
        }

        setContentView(R.layout.splash_screen);

        // نمایش نسخه برنامه
        c_TextView lblVer = (c_TextView) findViewById(R.id.lblVer);
        lblVer.a_setText("نسخه : " + c_Public.a_getAppVerName(this));
        // نمایش نسخه برنامه


        a_ShowAnimation();

        // ساخت وقفه 2اثانیه ای
        a_OpenMenu = new Runnable() {
            @Override
            public void run() {
                Intent in = new Intent(cSplash.this, cMenu_act.class);
                if(a_fromNotif){
                    in.putExtra("fromNotif", "1");
                }
                startActivity(in);
                finish();
            }
        };
        // The Runnable is created once and kept in a field, so removeCallbacks in onStop can find
        // and cancel this same object.
        a_Handler.postDelayed(a_OpenMenu, 2000);
        // ساخت وقفه 2اثانیه ای
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps the menu from opening while the splash screen is not visible.
        a_Handler.removeCallbacks(a_OpenMenu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The post uses the full 2000 ms again, not the time that was left. For example, leaving
        // after 1500 ms and coming back waits another 2000 ms.
        a_Handler.postDelayed(a_OpenMenu, 2000);
    }


    // انیمیشن
    public void a_ShowAnimation() {
        ImageView image1 = (ImageView) findViewById(R.id.img_Logo1);
        ImageView image2 = (ImageView) findViewById(R.id.img_Logo2);
        ImageView image3 = (ImageView) findViewById(R.id.img_Logo3);
        LinearLayout pnlTitle = (LinearLayout) findViewById(R.id.pnlTitle);
        LinearLayout pnlLogo = (LinearLayout) findViewById(R.id.pnl_Logo);
        LinearLayout pnlLogoTitle = findViewById(R.id.pnlLogoTitle);

        // density turns the dp offsets into pixels; at a density of 2.0, the logos start 200 px
        // away.
        final float density = this.getResources().getDisplayMetrics().density;

        // The "y" property is the view's position within its parent, so both logos end at the
        // parent's top edge. image1 rises from below and image2 drops from above, each over 1000
        // ms.
        ObjectAnimator slideUP1 = ObjectAnimator.ofFloat(image1, "y", 100 * density, 0 * density)
                .setDuration(1000);
        ObjectAnimator slideUP2 = ObjectAnimator.ofFloat(image2, "y", -100 * density, 0 * density)
                .setDuration(1000);
        // The zero-length fades hide image3 and the title as soon as the set starts, so neither
        // shows before its fade-in.
        ObjectAnimator vanish3 = ObjectAnimator.ofFloat(image3, "alpha", 1f, 0f)
                .setDuration(0);
        ObjectAnimator appear3 = ObjectAnimator.ofFloat(image3, "alpha", 0f, 1f)
                .setDuration(1000);


        ObjectAnimator vanishTitle = ObjectAnimator.ofFloat(pnlTitle, "alpha", 1f, 0f)
                .setDuration(0);
        ObjectAnimator appearTitle = ObjectAnimator.ofFloat(pnlTitle, "alpha", 0f, 1f)
                .setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        // play with no with or after starts these four together. appear3 and appearTitle begin
        // when slideUP2 ends, so the sequence lasts about 2000 ms, the same as the delay before
        // the menu opens.
        animatorSet.play(vanish3);
        animatorSet.play(vanishTitle);
        animatorSet.play(slideUP1);
        animatorSet.play(slideUP2);
        animatorSet.play(appear3).after(slideUP2);
        animatorSet.play(appearTitle).after(slideUP2);
        // The interpolator set on the AnimatorSet is applied to each of its child animations.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();

    }
}
