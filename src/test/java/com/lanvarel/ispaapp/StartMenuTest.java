/*
 * Covers cMenu_act under Robolectric: the slider and version check it fetches on opening, the
 * update dialog and download, the language toggle, exit by back press or button, the unread badge
 * and its receiver, the startup permission request, and empty or error answers. count tallies the
 * server's recorded requests per path, so a test can tell a fresh fetch from a cached one, and
 * text reads a TextView of the menu. The exit test installs a SecurityManager that records
 * System.exit instead of ending the JVM. Rows from NotificationTest.rows seed the badge count.
 */
package com.lanvarel.ispaapp;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvarel.ispaapp.Entity.cNotif;
import com.lanvarel.ispaapp.ui.ActivityList.cMenu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadow.api.Shadow;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class StartMenuTest extends JobTestBase {
    /**
     * Adds the /api prefix, so callers pass paths such as /ISPA_Slider; every recorded request
     * counts, including ones from earlier menus in the same test.
     */
    static long count(String path) { return server.requests().stream().filter(r -> r.path.equals("/api" + path)).count(); }

    static String text(cMenu_act m, int id) { return ((TextView) m.findViewById(id)).getText().toString(); }

    // The stand-in's slides fill the pager (relative image paths on the API host), advance by themselves and stay cached.
    @Test
    public void sliderShowsAndAdvances() throws Exception {
        cMenu_act m = open(cMenu_act.class);
        ViewPager p = m.findViewById(R.id.pgr_Slider);
        waitFor(() -> p.getAdapter() != null && p.getAdapter().getCount() == 2);
        // The stored URL is the server's host, with /api removed, plus /Files/ and the slide's
        // relative path.
        assertEquals(server.url().replace("/api", "") + "/Files/slide1.png", cVariables.a_SliderList.get(0).get("f_URL"));
        assertTrue(texts(p).contains("همایش سالانه فولاد"));
        // The current item reaching 1 without any swipe shows the pager advances by itself.
        waitFor(() -> p.getCurrentItem() == 1);
        long slides = count("/ISPA_Slider"), versions = count("/ISPA_AndroidVer");
        cMenu_act again = open(cMenu_act.class);
        // Waiting for a new version check shows the second menu finished its startup calls, so an
        // unchanged slider count means the slides came from cVariables.a_SliderList rather than a
        // new request.
        waitFor(() -> count("/ISPA_AndroidVer") > versions);
        assertEquals(slides, count("/ISPA_Slider"));
        assertEquals(2, ((ViewPager) again.findViewById(R.id.pgr_Slider)).getAdapter().getCount());
    }

    // A newer server version opens the update dialog; "باشه" enqueues the apk download then offers exit, "بعدا" closes it.
    @Test
    public void newerVersionOffersUpdate() throws Exception {
        // The test treats 178 as newer than the app's version code, so the menu offers an update.
        server.setVersionCode(178);
        open(cMenu_act.class);
        waitFor(() -> alert() != null && "بروزرسانی اپلیکیشن".equals(alert().getTitleText()));
        confirm(alert(), true);
        DownloadManager dm = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        ShadowDownloadManager.ShadowRequest req = Shadow.extract(shadowOf(dm).getRequest(0));
        // The expected file name carries 178, the version code the server answered with.
        assertEquals("https://app-updates.example/android/ispa178.apk", req.getUri().toString());
        waitFor(() -> alert() != null && alert().getContentText().startsWith("برای بروزرسانی لازم است"));
        // Opening the menu again shows the dialog again; declining it must not enqueue another
        // download, as the count staying 1 below checks.
        open(cMenu_act.class);
        waitFor(() -> alert() != null && alert().getContentText().startsWith("لطفا نسخه جدید"));
        SweetAlertDialog later = alert();
        confirm(later, false);
        waitFor(() -> !later.isShowing());
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    // The language button swaps the titles and the layout direction, and back.
    @Test
    public void languageButtonSwapsTitles() {
        cMenu_act m = open(cMenu_act.class);
        click(m, R.id.btnLanguage);
        // One click switches a_Language to 2, and the button then offers the way back.
        assertEquals(2, cVariables.a_Language);
        assertEquals("Fa", text(m, R.id.btnLanguage));
        assertEquals(m.getString(R.string.Menu_lblAtlasTitle_En), text(m, R.id.lblAtlasTitle));
        assertEquals(View.LAYOUT_DIRECTION_LTR, m.findViewById(R.id.pnlMain).getLayoutDirection());
        click(m, R.id.btnLanguage);
        assertEquals("En", text(m, R.id.btnLanguage));
        assertEquals(m.getString(R.string.Menu_lblAtlasTitle_Fa), text(m, R.id.lblAtlasTitle));
        assertEquals(View.LAYOUT_DIRECTION_RTL, m.findViewById(R.id.pnlMain).getLayoutDirection());
    }

    /**
     * Allows every other security check so the test runs normally, and turns System.exit into a
     * SecurityException after recording its status, so an exit can be asserted without stopping
     * the JVM.
     */
    static class NoExit extends SecurityManager {
        Integer status;
        @Override public void checkPermission(Permission p) { }
        @Override public void checkPermission(Permission p, Object c) { }
        @Override public void checkExit(int s) { status = s; throw new SecurityException("exit"); }
    }

    // One back press only warns (and the warning lapses after 2 s), a second one exits; so does the exit button.
    @Test
    public void backTwiceAndExitButtonExit() {
        cMenu_act m = open(cMenu_act.class);
        NoExit guard = new NoExit();
        System.setSecurityManager(guard);
        try {
            m.onBackPressed();
            assertEquals("برای خروج لطفا مجددا کلید بازگشت را فشار دهید", toast());
            // Waiting 2.1 s lets the 2 s window lapse, so the next press only warns again and
            // status stays null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            m.onBackPressed();
            assertNull(guard.status);
            // This press comes within 2 s of the previous one, so it exits with status 0 and
            // finishes the activity.
            m.onBackPressed();
            assertEquals(Integer.valueOf(0), guard.status);
            assertTrue(m.isFinishing());
            guard.status = null;
            click(open(cMenu_act.class), R.id.btnExit);
            assertEquals(Integer.valueOf(0), guard.status);
        } finally {
            // Removing the manager in finally lets later tests exit normally even if an assertion
            // failed.
            System.setSecurityManager(null);
        }
    }

    // The badge shows the unread tNotif count after the refresh broadcast.
    @Test
    public void badgeFollowsUnreadCount() {
        cMenu_act m = open(cMenu_act.class);
        TextView badge = m.findViewById(R.id.lblNotifCount);
        // With no unread rows the badge starts invisible.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        cNotif.a_Insert(m, NotificationTest.rows(9201, 9202));
        // Inserting alone does not update the badge; it is refreshed by this broadcast.
        m.sendBroadcast(new Intent("com.lanvarel.ispaapp.ui.ActivityList"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // Marking 9201 viewed leaves one unread row, so the next refresh shows 1.
        cNotif.a_isView(m, "9201");
        m.sendBroadcast(new Intent("com.lanvarel.ispaapp.ui.ActivityList"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
    }

    // The menu asks for storage, camera and phone; a storage refusal shows its toast, a grant shows the badge.
    @Test
    public void startupPermissionRequest() {
        cMenu_act m = open(cMenu_act.class);
        ShadowActivity.PermissionsRequest r = shadowOf(m).getLastRequestedPermission();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        assertEquals(0, r.requestCode);
        assertArrayEquals(asked, r.requestedPermissions);
        // All three are denied; the toast checked is the storage one.
        m.onRequestPermissionsResult(0, asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("به علت عدم دسترسی حافظه امکان مشاهده لیست تولید کنندگان وجود ندارد", toast());
        cNotif.a_Insert(m, NotificationTest.rows(9203));
        shadowOf(m.getApplication()).grantPermissions(asked);
        // After the grant the menu shows the unread count, so the 9203 row inserted earlier
        // appears as 1.
        m.onRequestPermissionsResult(0, asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("1", text(m, R.id.lblNotifCount));
    }

    // Rules: "[]" and null answers leave the menu without slides or dialog; an a_responce "1" answer shows its error dialog.
    @Test
    public void emptyAndErrorAnswers() throws Exception {
        // Two empty answers are tried: an a_Data string holding [] and a JSON null.
        for (String data : new String[]{"\"[]\"", "null"}) {
            answerAll("{\"a_responce\":\"0\",\"a_Data\":" + data + "}");
            cMenu_act m = open(cMenu_act.class);
            // Waits until hits reaches 2, then sleeps briefly and idles so any late handler runs
            // before asserting that nothing was shown.
            waitFor(() -> hits.get() >= 2);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, cVariables.a_SliderList.size());
            assertNull(((ViewPager) m.findViewById(R.id.pgr_Slider)).getAdapter());
            assertNull(alert());
        }
        // An a_responce of 1 is an error, and its a_ErrorMessage must appear as the dialog's text.
        answerAll("{\"a_responce\":\"1\",\"a_ErrorMessage\":\"سرویس در دسترس نیست\"}");
        open(cMenu_act.class);
        waitFor(() -> alert() != null && "سرویس در دسترس نیست".equals(alert().getContentText()));
        assertEquals("خطا", alert().getTitleText());
    }

    // A version check answering "error ssl" opens the app mirror over https (the update download above also uses https).
    @Test
    public void sslErrorOpensHttpsMirror() throws Exception {
        HashMap<String, Object> slide = new HashMap<>();
        slide.put("cdValue1", "slide1.png"); slide.put("cdValue2", "همایش");
        // With a slide already cached the menu skips the slider fetch, as sliderShowsAndAdvances
        // shows, so the error ssl answer reaches the version check.
        cVariables.a_SliderList.add(slide);
        answerAll("{\"a_responce\":\"0\",\"a_Data\":\"error ssl\"}");
        cMenu_act m = open(cMenu_act.class);
        Intent[] view = new Intent[1];
        // The one-element array lets the lambda keep the started intent for the asserts below.
        waitFor(() -> (view[0] = started(m)) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("https://mirror.example/app.apk", view[0].getDataString());
    }

    static long badgeReceivers() {
        // Counts registered receivers whose filter has the badge refresh action, so a duplicate
        // registration would show as 2.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction("com.lanvarel.ispaapp.ui.ActivityList")).count();
    }

    // The badge receiver is dropped on stop and registered once more on start (the badge keeps working);
    // a cancelled start-up permission request (empty arrays) shows the storage toast instead of crashing.
    @Test
    public void badgeReceiverFollowsStartStopAndCancelledRequest() {
        ActivityController<cMenu_act> c = Robolectric.buildActivity(cMenu_act.class).setup();
        c.pause().stop();
        // Stopping must unregister the badge receiver.
        assertEquals(0, badgeReceivers());
        c.restart().resume();
        // Exactly one after restart, so starting again does not add a second receiver.
        assertEquals(1, badgeReceivers());
        cNotif.a_Insert(c.get(), NotificationTest.rows(9204));
        c.get().sendBroadcast(new Intent("com.lanvarel.ispaapp.ui.ActivityList"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(c.get(), R.id.lblNotifCount));
        // Empty arrays stand for a cancelled request and must still give the storage toast.
        c.get().onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals("به علت عدم دسترسی حافظه امکان مشاهده لیست تولید کنندگان وجود ندارد", toast());
        c.pause().stop().destroy();
        // Destroying after stop leaves no receiver registered.
        assertEquals(0, badgeReceivers());
    }
}
