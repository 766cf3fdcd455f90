/*
 * Drives the launch flow in Robolectric: splash to menu, the hand-off from a notification, and a
 * splash stopped before its delay runs out. Each test idles the main looper 2100 ms, just past the
 * 2 s splash delay, then takes the next started screen through started() so permission prompts are
 * skipped. The menu is built from the splash's intent, so its extras reach the menu. JobTestBase
 * clears the shared state and slider list before each test.
 */
package com.lanvarel.ispaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvarel.ispaapp.ui.ActivityList.cMenu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cNotifList_act;
import com.lanvarel.ispaapp.ui.ActivityList.cSplash;
import com.lanvarel.ispaapp.ui.ActivityList.cVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

public class LaunchTest extends JobTestBase {
    // Splash shows the version, opens the menu after 2 s; the menu caches the stand-in's slides and arms the poller.
    @Test
    public void launchReachesMenu() throws Exception {
        Activity splash = open(cSplash.class);
        assertEquals("نسخه : 1.7.7", ((TextView) splash.findViewById(R.id.lblVer)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Full alpha after the wait means the logo animation has finished.
        assertEquals(1f, splash.findViewById(R.id.img_Logo3).getAlpha(), 0.01);
        Intent next = started(splash);
        assertEquals(cMenu_act.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(cMenu_act.class, next).setup();
        // freshState emptied the slider list, so two entries show that this launch filled it.
        waitFor(() -> cVariables.a_SliderList.size() == 2);
        assertEquals("همایش سالانه فولاد", cVariables.a_SliderList.get(0).get("cdValue2"));
        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // A scheduled alarm is the sign that the menu armed the poller.
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
    }

    // A launch from a notification passes fromNotif on, and the menu then opens the notification list.
    @Test
    public void launchFromNotificationOpensList() {
        Activity splash = Robolectric.buildActivity(cSplash.class, new Intent().putExtra("fromNotif", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = started(splash);
        // The extra reaches the menu unchanged as "1".
        assertEquals("1", next.getStringExtra("fromNotif"));
        Activity menu = Robolectric.buildActivity(cMenu_act.class, next).setup().get();
        assertEquals(cNotifList_act.class.getName(), started(menu).getComponent().getClassName());
    }

    // A splash left before the 2 s opens nothing; back again, it opens the menu after 2 s and finishes.
    @Test
    public void leftSplashWaitsAndFinishesAfterMenu() {
        ShadowChoreographer.setPaused(true);
        ActivityController<cSplash> c = Robolectric.buildActivity(cSplash.class).setup();
        // Pausing and stopping happen before the 2 s elapse.
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Nothing may start while the splash is stopped, even after the full delay.
        assertNull(started(c.get()));
        c.restart().resume();
        // A second full 2100 ms is needed, as the delay counts again from the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(cMenu_act.class.getName(), started(c.get()).getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }
}
