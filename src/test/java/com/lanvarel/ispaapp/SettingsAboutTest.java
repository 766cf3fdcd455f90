/*
 * Drives cSetting_act, the about screen and the about dialogs under Robolectric, and checks what
 * they persist. Notification switches are stored through cSetting and cCompany, permission
 * switches use the activity's request codes 1 to 3, and the company update goes through the login
 * dialog and the company list endpoint. storeCompanies seeds tCompany from the server's companies
 * table before the notification and update tests. ids and setting read the stored state back, so
 * the assertions check the database rather than the views. The about test also downloads an update
 * file and compares it byte for byte with the file the server serves.
 */
package com.lanvarel.ispaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Layout.cAbout_act;
import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_SqlHelper;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.Entity.cSetting;
import com.lanvarel.ispaapp.ui.ActivityList.cAC_Menu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cMenu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cSetting_act;
import com.lanvarel.ispaapp.ui.ActivityList.cSysAbout_dlg;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class SettingsAboutTest extends JobTestBase {
    /** Stores the stand-in's companies 20908 and 21086 as an earlier update would, 20908 chosen for notifications, plus a row the server no longer has. */
    static Context storeCompanies() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Only 20908 and 21086 are kept, and 21086 is stored twice, the second copy under Id 1, so
        // tCompany holds three rows, one with an id the server's list lacks.
        for (HashMap<String, Object> r : c_ArrayUtil.a_cnvJString2List(server.table("companies").toString(), false, true)) {
            if (r.get("Id").equals(20908)) cCompany.a_Insert(c, r);
            if (r.get("Id").equals(21086)) { cCompany.a_Insert(c, r); r.put("Id", 1); cCompany.a_Insert(c, r); }
        }
        // Only 20908 is marked for notifications, which is why the settings grid starts with one
        // row.
        cCompany.a_UpdateCuGetNotif(c, "20908", true);
        return c;
    }

    static List<Object> ids(String where) {
        // The where text is pasted into the SQL as given, so callers pass an empty string or a
        // whole clause; ordering by Id makes the result comparable with a sorted expected list.
        return new c_SqlHelper(RuntimeEnvironment.getApplication()).a_getList("Select Id from tCompany " + where + " order by Id")
                .stream().map(r -> r.get("Id")).collect(Collectors.toList());
    }

    /**
     * Reads one key of the stored notification settings; the tests expect 0 for a switch turned
     * off.
     */
    static Object setting(String key) { return cSetting.a_getNotifValue(RuntimeEnvironment.getApplication()).get(key); }

    // Notification switches persist; the company list shows the chosen rows while atGetNotif is on; add/remove all and a row switch persist.
    @Test
    public void notificationSettingsPersist() throws Exception {
        storeCompanies();
        cSetting_act s = open(cSetting_act.class);
        ((CompoundButton) s.findViewById(R.id.schSGetNotif)).setChecked(false);
        // Turning the switch off is persisted at once, with no save step.
        assertEquals(0, setting("sGetNotif"));
        GridView grid = s.findViewById(R.id.grd);
        assertEquals(View.VISIBLE, s.findViewById(R.id.pnlCustomerList).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        click(s, R.id.btnRemoveAll);
        assertEquals(0, grid.getAdapter().getCount());
        click(s, R.id.btnAddAll);
        // Add all marks every stored row, including the extra Id 1, giving three.
        assertEquals(3, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        ((CompoundButton) row.findViewById(R.id.schcuNotif)).setChecked(false);
        // Three marked minus the one switched off in row 0 leaves two, so a row switch writes
        // cuGetNotif immediately.
        assertEquals(2, ids("where cuGetNotif=1").size());
        ((CompoundButton) s.findViewById(R.id.schATGetNotif)).setChecked(false);
        assertEquals(0, setting("atGetNotif"));
        assertEquals(View.GONE, s.findViewById(R.id.pnlCustomerList).getVisibility());
    }

    // A permission switch requests its permission, a refusal turns it back off; a held permission cannot be switched off; app info opens system settings.
    @Test
    public void permissionSwitchesAndAppInfo() {
        cSetting_act s = open(cSetting_act.class);
        CompoundButton cam = s.findViewById(R.id.schPerCamera);
        assertFalse(cam.isChecked());
        cam.setChecked(true);
        // Request code 1 belongs to the camera switch; the cancelled-request test uses codes 1 to
        // 3 for the camera, data and call switches.
        assertEquals(1, shadowOf(s).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is fed back by hand because Robolectric records permission requests without
        // answering them.
        s.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(cam.isChecked());
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A fresh activity is opened so the switch is set up again with the permission now
        // granted.
        s = open(cSetting_act.class);
        CompoundButton held = s.findViewById(R.id.schPerCamera);
        assertTrue(held.isChecked());
        held.setChecked(false);
        // The switch stays on: a granted permission is not revoked from inside the app, only the
        // toast is shown.
        assertTrue(held.isChecked());
        assertEquals("لطفا جهت حذف دسترسی به تنظیمات اپلیکیشن در قسمت تنظیمات گوشی مراجعه فرمایید", toast());
        click(s, R.id.btnAppInfo);
        Intent info = started(s);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // The data URI must name the app's own package to open its system details screen.
        assertEquals("package:com.lanvarel.ispaapp", info.getDataString());
    }

    // Update companies asks for login, then replaces tCompany with the API list and keeps the chosen notification company.
    @Test
    public void updateCompaniesAfterLogin() throws Exception {
        storeCompanies();
        cSetting_act s = open(cSetting_act.class);
        click(s, R.id.btnUpdateCustomer);
        // The first click only asks for login; the second, made while logged in, runs the update.
        AccountTest.login(AccountTest.loginDialog(), "test", "1234");
        click(s, R.id.btnUpdateCustomer);
        waitFor(() -> "اطلاعات شرکت ها بروز گردید".equals(toast()));
        List<Object> expected = c_ArrayUtil.a_cnvJString2List(server.table("companies").toString(), false, true)
                .stream().map(r -> r.get("Id")).sorted().collect(Collectors.toList());
        // Matching exactly the server's ids shows the extra Id 1 row was removed, so the table was
        // replaced, not merged.
        assertEquals(expected, ids(""));
        // The chosen company keeps cuGetNotif through the replacement.
        assertEquals(List.of(20908), ids("where cuGetNotif=1"));
        // Every filter is sent as the literal null, and the token must be the one issued by the
        // login above.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/IspaCompanyList?tMDId61_Region=null&tDataComboId1=null&cuName=null&Id=null")
                && "tok-test-1".equals(r.token)));
    }

    // About from the menu shows the version and opens its links in the web viewer; the update link shows only for a higher version code.
    @Test
    public void aboutShowsVersionLinksAndUpdate() throws Exception {
        cMenu_act m = open(cMenu_act.class);
        click(m, R.id.btnAbout);
        assertEquals(cAbout_act.class.getName(), started(m).getComponent().getClassName());
        cAbout_act a = open(cAbout_act.class);
        assertEquals("نسخه : 1.7.7", ((TextView) a.findViewById(R.id.lbtversion)).getText().toString());
        Dialog wait = ShadowDialog.getLatestDialog();
        // The latest dialog is the version check's wait dialog; waiting for it to close ensures
        // the check finished before lnkUpdate is inspected.
        waitFor(() -> !wait.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.lnkUpdate).getVisibility());
        click(a, R.id.lnkWebsite);
        Intent web = started(a);
        assertEquals(cWebView_act.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.softhouse.example/", web.getStringExtra("a_URL"));
        // Raising the server's version code above the app's makes the next about screen show
        // lnkUpdate.
        server.setVersionCode(1000);
        cAbout_act b = open(cAbout_act.class);
        waitFor(() -> b.findViewById(R.id.lnkUpdate).getVisibility() == View.VISIBLE);
        // The system property points the download at the test server; clearing it in finally keeps
        // it out of later tests even if the click throws.
        System.setProperty("aradlibrary.updateUrl", server.url().replace("/api", "") + "/Files/ispa.apk");
        // Storage is reported as mounted before the click, since the file is expected under the
        // public Downloads directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            click(b, R.id.lnkUpdate);
        } finally {
            System.clearProperty("aradlibrary.updateUrl");
        }
        SweetAlertDialog d = alert();
        waitFor(() -> "فایل با موفقیت دانلود گردید".equals(d.getContentText()));
        // Byte-for-byte equality with the served file shows the whole download was written, not
        // just a file created.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/webapi/data/files/ispa.apk")), Files.readAllBytes(
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ispa.apk").toPath()));
    }

    // The academy menu's about opens type 1; types 2-4 load their layouts with the given title and close.
    @Test
    public void aboutDialogsOfEachType() {
        cAC_Menu_act ac = open(cAC_Menu_act.class);
        // The click handler is called directly, with the decor view as its View argument.
        ac.a_btnAboutAccademy_Click(ac.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof cSysAbout_dlg);
        assertEquals("درباره آکادمی ملی فولاد ایران", ((TextView) d.findViewById(R.id.lbtodTitle)).getText().toString());
        for (int type = 2; type <= 4; type++) {
            // Types 2 to 4 are built directly, and each must show the given title and close on
            // btnExit.
            Dialog t = new cSysAbout_dlg(ac, "عنوان " + type, R.color.white, R.drawable.ic_atlas_c, type);
            t.show();
            assertEquals("عنوان " + type, ((TextView) t.findViewById(R.id.lbtodTitle)).getText().toString());
            t.findViewById(R.id.btnExit).performClick();
            // Dismissal is idled through the main looper before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(t.isShowing());
        }
    }

    // A cancelled permission request (empty arrays) turns the asking switch back off instead of crashing.
    @Test
    public void cancelledPermissionRequestResetsSwitch() {
        cSetting_act s = open(cSetting_act.class);
        int[] ids = {R.id.schPerCamera, R.id.schPerData, R.id.schPerCall};
        for (int code = 1; code <= 3; code++) {
            CompoundButton sw = s.findViewById(ids[code - 1]);
            sw.setChecked(true);
            // Empty arrays are what Android passes when a request is cancelled; each code from 1
            // to 3 must reset its own switch, ids[code - 1].
            s.onRequestPermissionsResult(code, new String[0], new int[0]);
            assertFalse(sw.isChecked());
        }
    }
}
