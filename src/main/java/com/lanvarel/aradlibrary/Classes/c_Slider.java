/*
 * Drives a ViewPager supplied by the caller. The constructor installs the adapter, can start a
 * Timer that advances one page per period, and swaps the pager's private scroller for one with a
 * fixed 2000 ms animation. The shared counter a_i holds the current page: the page-change listener
 * writes it on swipes, and a_NextSlide reads and advances it, so automatic sliding resumes from
 * the page the user left.
 */
package com.lanvarel.aradlibrary.Classes;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.lanvarel.aradlibrary.Layout.cSliderAdapter;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class c_Slider extends ViewPager {
    Context a_Context;
    ViewPager a_ViewPager;
    Activity a_Activity;
    int a_i = 0;
    Timer a_Timer;
    int page = 0;

    //a_Slider: Create a ViewPager with Adapter and Automatic Sliding
    public c_Slider(final Activity a_Activity, final ViewPager a_ViewPager
            , final cSliderAdapter a_Adapter ){
        this(a_Activity, a_ViewPager, a_Adapter,false,0);
    }
    public c_Slider(final Activity a_Activity, final ViewPager a_ViewPager
            , final cSliderAdapter a_Adapter, boolean a_EnableAutoSwitch, int a_AutoSwitchDelaySec){
        // The slider is itself a ViewPager built on the activity's base context, but every call
        // below acts on the pager that was passed in, not on this object.
        super(a_Activity.getBaseContext());
        a_Context = a_Activity.getBaseContext();
        this.a_ViewPager = a_ViewPager;
        this.a_Activity = a_Activity;

        // in case of zero child...
        if (a_Adapter.getCount() == 0 ) return;
        //Setting the Adapter
        this.a_ViewPager.setAdapter(a_Adapter);

        //Sliding Graphic
        if (a_EnableAutoSwitch) a_AutoSwitch(a_AutoSwitchDelaySec);

        // If the adapter is empty, the constructor has already returned and installs no adapter,
        // timer, scroller or listener. Reflection reaches ViewPager's private mScroller field; if
        // that field is missing or cannot be written, the stack trace is printed and the default
        // scroller stays in place.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            //Make sure that we will access the field no matter what it takes.
            mScroller.setAccessible(true);
            //Pass the custom scroller with a fixed scroll duration.
            try {
                // CustomScroller ignores the requested duration, so every page change, whether
                // swiped or automatic, animates over 2000 ms.
                mScroller.set(this.a_ViewPager, new CustomScroller(a_Context, 2000));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

            this.a_ViewPager.addOnPageChangeListener  (new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps a_i in step with the page actually shown, so the next automatic
                    // advance counts from a page the user swiped to.
                    if(a_i != position){
                        a_i = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
    }

    public void a_NextSlide(){

        a_i++;
        // Wraps past the last page. With 3 pages and a_i at 2, a_i becomes 3, which equals the
        // count, so it resets to 0 and the pager scrolls back to the first page.
        if(a_i == a_ViewPager.getAdapter().getCount()){
            a_i = 0;
        }
        a_ViewPager.setCurrentItem(a_i,true);
    }

    public void a_AutoSwitch(int a_DelaySecond){
        //Change your Slides every Period.
        //This Object is Base on a_Timer
        a_Timer = new Timer();
        c_Slider.RemindTask a_RemindTask = new c_Slider.RemindTask();// TimerTask to schedule
        // Converts seconds to milliseconds. A delay of 0 or less makes scheduleAtFixedRate throw
        // IllegalArgumentException, and the first slide change comes after one full period, not at
        // once.
        a_DelaySecond *= 1000;
        a_Timer.scheduleAtFixedRate(a_RemindTask, (long) a_DelaySecond, (long) a_DelaySecond);
    }

    class RemindTask extends TimerTask {
        @Override
        public void run() {
            // The timer ends with the hosting activity.
            if (a_Activity.isFinishing() || a_Activity.isDestroyed()) { a_Timer.cancel(); return; }
            // Timer tasks run on the Timer's own thread, so the page change is posted to the UI
            // thread, where ViewPager may be touched.
            a_Activity.runOnUiThread(new Runnable() {
                public void run() {
                    a_NextSlide();
                }
            });
        }
    }

    public class CustomScroller extends Scroller {
        private int mDuration;
        public CustomScroller(Context context, int duration) {
            super(context);
            mDuration = duration;
        }
        /**
         * Overrides whatever duration the caller asks for and always uses the mDuration fixed at
         * construction.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {super.startScroll(startX, startY, dx, dy, mDuration);}
    }

}
