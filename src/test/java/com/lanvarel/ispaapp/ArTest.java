/*
 * Drives the augmented-reality activity arArad under Robolectric and checks what a tap on a
 * recognised target opens. Each test places targets with CameraDevice.placeTarget and draws one
 * frame through the activity's renderer, so the renderer records where the targets sit, and only
 * then sends touch events. The renderer's hit test, the flash button, the activity lifecycle, the
 * start-up with camera permission denied and the numbering of targets against the bundled target
 * database are checked as well. The `ar` controller field is shared between startAr and tearDown,
 * and placed targets are cleared before and after each test so positions never leak into the next
 * one.
 */
package com.lanvarel.ispaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.VideoPlayback.arArad;
import com.lanvarel.ispaapp.VideoPlayback.renderArad;
import com.lanvarel.ispaapp.ui.ActivityList.cAT_Menu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cCompanyDetail_dlg;
import com.lanvarel.ispaapp.ui.ActivityList.cCompanyList_dlg;
import com.lanvarel.ispaapp.ui.ActivityList.cLogin_dlg;
import com.lanvarel.ispaapp.ui.ActivityList.cMethod;
import com.lanvarel.ispaapp.ui.ActivityList.cSysAbout_dlg;
import com.vuforia.CameraDevice;
import com.vuforia.ObjectTracker;
import com.vuforia.TrackerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.NodeList;

import java.time.Duration;

import javax.xml.parsers.DocumentBuilderFactory;

public class ArTest extends AppTestBase {
    /**
     * Controller of the activity a test started, kept so tearDown can take it through pause, stop
     * and destroy; a test that destroys it itself sets it to null so the lifecycle is not run
     * twice.
     */
    private ActivityController<arArad> ar;

    @Before
    public void reset() {
        CameraDevice.clearTargets();
        c_PublicVariables.a_Token = "";
        cCompany.a_delCompany(RuntimeEnvironment.getApplication(), "");
        // Storage permission is granted for every test, while CAMERA is granted or denied in each
        // test so the denied start-up can be tested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        CameraDevice.clearTargets();
        // Only runs when a test left an activity open, in the same pause-stop-destroy order a real
        // activity goes through.
        if (ar != null) ar.pause().stop().destroy();
    }

    @Test
    public void arFromAtlasMenuTapOnCompanyTargetOpensItsDetail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cAT_Menu_act menu = Robolectric.buildActivity(cAT_Menu_act.class).setup().get();
        View root = menu.getWindow().getDecorView();
        ((View) root.findViewById(R.id.lbtCompanyCount).getParent()).performClick();
        cLogin_dlg login = (cLogin_dlg) ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.txtuser)).setText("test");
        ((TextView) login.findViewById(R.id.txtpass)).setText("1234");
        login.findViewById(R.id.btnenter).performClick();
        // Waits for the companies the login stores; the AR menu entry is clicked only after they
        // are in place, so the tapped target can be resolved to a company.
        waitFor(() -> cCompany.a_getCount(menu) > 0);
        ((View) withText(root, "واقعیت افزوده").getParent()).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(arArad.class.getName(), next.getComponent().getClassName());

        arArad a = startAr(next);
        assertEquals(View.GONE, a.findViewById(R.id.loading_indicator).getVisibility());
        CameraDevice.placeTarget("_1", 150, 200);
        // The renderer picks up target positions only when a frame is drawn, as the pause and
        // resume checks in the flash test show, so a tap without this frame would hit nothing.
        frame(a);
        // Lies at the same offset (+90, +70) from the target at (150, 200) as (590, 170) does from
        // o1 at (500, 100), well inside the box pinned down in the next test.
        tap(a, 240, 270);
        cCompanyDetail_dlg detail = (cCompanyDetail_dlg) ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("20908", ReflectionHelpers.getField(detail, "a_tCompanyId"));
    }

    @Test
    public void tapRoutesByTargetTypeAndMissesOutside() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        arArad a = startAr(new Intent(RuntimeEnvironment.getApplication(), arArad.class));
        CameraDevice.placeTarget("o1", 500, 100);
        CameraDevice.placeTarget("t1", 500, 400);
        CameraDevice.placeTarget("STONES", 500, 700);
        frame(a);
        renderArad r = ReflectionHelpers.getField(a, "mRenderer");
        // These four checks pin the hit box around a target placed at (500, 100): x=400 is inside
        // but 399 is not, y=25 is inside but 176 is not, and o2 misses because it was never
        // placed.
        assertTrue(r.isTapOnScreenInsideTarget(arArad.o1, 400, 25));
        assertFalse(r.isTapOnScreenInsideTarget(arArad.o1, 399, 100));
        assertFalse(r.isTapOnScreenInsideTarget(arArad.o1, 500, 176));
        assertFalse(r.isTapOnScreenInsideTarget(arArad.o2, 500, 100));

        // Hits o1, a type-2 target, which opens the company list for the region cMethod gives o1.
        tap(a, 560, 150);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof cCompanyList_dlg);
        assertEquals("2031", ReflectionHelpers.getField(list, "a_RegionId"));
        tap(a, 500, 400);
        assertTrue(ShadowDialog.getLatestDialog() instanceof cSysAbout_dlg);
        // STONES is type 0 and shows a toast instead of a dialog.
        tap(a, 500, 700);
        assertEquals("اطلاعات در حال تکمیل و بروزرسانی می باشد", toast());
        int dialogs = ShadowDialog.getShownDialogs().size(), toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        // (500, 250) lies below o1's box, which stops before y=176, and above t1 placed at y=400.
        // The checks that follow prove a miss adds no dialog, toast or activity.
        tap(a, 500, 250);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(toasts, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void flashTogglesTorchAndLifecycleTearsDown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        arArad a = startAr(new Intent(RuntimeEnvironment.getApplication(), arArad.class));
        ImageButton flash = a.findViewById(R.id.btnFlash);
        flash.performClick();
        assertEquals(R.drawable.ic_flash_c, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertTrue(ReflectionHelpers.getField(a, "a_FlashON"));
        flash.performClick();
        assertEquals(R.drawable.ic_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertFalse(ReflectionHelpers.getField(a, "a_FlashON"));

        // The target is placed while the activity runs, but the frame after pause must not report
        // it; after resume the same frame call does.
        CameraDevice.placeTarget("t2", 100, 100);
        ar.pause();
        frame(a);
        renderArad r = ReflectionHelpers.getField(a, "mRenderer");
        assertFalse(r.isTapOnScreenInsideTarget(arArad.t2, 100, 100));
        ar.resume();
        frame(a);
        assertTrue(r.isTapOnScreenInsideTarget(arArad.t2, 100, 100));
        // Destroyed here so the state afterwards can be checked; ar is nulled so tearDown skips
        // it.
        ar.pause().stop().destroy();
        ar = null;
        // After destroy the torch can no longer be switched and no object tracker is left. The log
        // check requires that teardown wrote no error under the "Lens AR" tag.
        assertFalse(CameraDevice.getInstance().setFlashTorchMode(true));
        assertNull(TrackerManager.getInstance().getTracker(ObjectTracker.getClassType()));
        assertTrue(ShadowLog.getLogsForTag("Lens AR").stream().noneMatch(l -> l.type == Log.ERROR));
    }

    @Test
    public void initFailureShowsCameraToastAndRequestsCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ar = Robolectric.buildActivity(arArad.class).setup();
        // The toast arrives after start-up, so the looper is pumped until one is shown.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("جهت استفاده از قابلیت واقعیت افزوده میبایست دسترسی به دوربین فعال گردد", toast());
        ShadowActivity.PermissionsRequest req = shadowOf(ar.get()).getLastRequestedPermission();
        // Request code 1 with CAMERA as the first requested permission, while mIsInitialized stays
        // false.
        assertEquals(1, req.requestCode);
        assertEquals(Manifest.permission.CAMERA, req.requestedPermissions[0]);
        assertFalse(ReflectionHelpers.<Boolean>getField(ar.get(), "mIsInitialized"));
    }

    @Test
    public void targetRules() throws Exception {
        // The type follows the name's prefix: STONES gives 0, t-names 1, o-names 2 and
        // underscore-names 3. A region id comes only with o-names, and "0" is returned otherwise.
        assertEquals(0, cMethod.a_getTargetType(arArad.STONES));
        assertEquals(1, cMethod.a_getTargetType(arArad.t1));
        assertEquals(1, cMethod.a_getTargetType(arArad.t6));
        assertEquals(2, cMethod.a_getTargetType(arArad.o1));
        assertEquals(2, cMethod.a_getTargetType(arArad.o31));
        assertEquals(3, cMethod.a_getTargetType(arArad._1));
        assertEquals(3, cMethod.a_getTargetType(arArad._296));
        assertEquals("2031", cMethod.a_getTargetRegionId(arArad.o1));
        assertEquals("2051", cMethod.a_getTargetRegionId(arArad.o31));
        assertEquals("0", cMethod.a_getTargetRegionId(arArad.t6));
        assertEquals("0", cMethod.a_getTargetRegionId(arArad._1));
        NodeList targets = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(RuntimeEnvironment.getApplication().getAssets().open("AradISPAAppDB.xml")).getElementsByTagName("ImageTarget");
        // Each ImageTarget in the asset database must have a public int constant in arArad equal
        // to its position in the file, and their count must equal NUM_TARGETS, so the constants
        // used above keep the database order.
        assertEquals(arArad.NUM_TARGETS, targets.getLength());
        for (int i = 0; i < targets.getLength(); i++) {
            String name = ((org.w3c.dom.Element) targets.item(i)).getAttribute("name");
            assertEquals(name, i, arArad.class.getField(name).getInt(null));
        }
    }

    private arArad startAr(Intent intent) throws Exception {
        ar = Robolectric.buildActivity(arArad.class, intent).setup();
        arArad a = ar.get();
        // Initialisation finishes off the main thread, so the looper is pumped until the flag is
        // set. The extra idle then runs UI work posted at its end, such as hiding the loading
        // indicator.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(a, "mIsInitialized"));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void frame(arArad a) {
        renderArad r = ReflectionHelpers.getField(a, "mRenderer");
        // Draws one frame straight through the renderer with a null GL object, which is enough for
        // it to record target positions.
        r.onDrawFrame(null);
    }

    private static void tap(arArad a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up carry the same position 50 ms apart, and the clock is advanced in between.
        // The 400 ms idle afterwards lets handling that runs after the release finish before the
        // test looks at dialogs or toasts.
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        a.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static View withText(View v, String text) {
        // Depth-first search that returns the first view in child order whose whole text matches,
        // or null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
