/*
 * Robolectric tests of sign-in: a gated menu entry opens the login dialog, and the tests check
 * what a successful login stores, shows and starts, how role gates refuse, and how empty input,
 * wrong passwords, missing network and empty or error answers are handled. Helpers count login
 * requests, fill and submit the dialog, and wait for the connecting alert to change so assertions
 * run after the answer is handled. Sign-in state is read back from c_PublicVariables.a_Token and
 * the ispaVar preferences.
 */
package com.lanvarel.ispaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.ispaapp.ui.ActivityList.cCH_Menu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cLogin_dlg;
import com.lanvarel.ispaapp.ui.ActivityList.cMenu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cST_Paper_act;
import com.lanvarel.ispaapp.ui.ActivityList.cUserInfo_dlg;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AccountTest extends JobTestBase {
    /**
     * Counts every recorded request whose path begins with the login path; comparing counts before
     * and after a step shows whether that step sent a request.
     */
    static long logins() { return server.requests().stream().filter(r -> r.path.startsWith("/api/Client/Login")).count(); }

    /**
     * Returns the parent of the view with this id; tests click that parent to trigger the menu
     * entry holding the label.
     */
    static View parentOf(cMenu_act m, int id) { return (View) m.findViewById(id).getParent(); }

    static Dialog loginDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails the test unless the newest dialog is the login dialog.
        assertTrue(d instanceof cLogin_dlg);
        return d;
    }

    /** Fills the login dialog and presses enter; waits until the connecting dialog has answered when a request is sent. */
    static void login(Dialog d, String user, String pass) throws Exception {
        type(d, R.id.txtuser, user);
        type(d, R.id.txtpass, pass);
        d.findViewById(R.id.btnenter).performClick();
        // The newest dialog after enter must be a SweetAlertDialog, or the cast throws. The wait
        // ends once it is hidden or its title is no longer the connecting text, so an alert raised
        // without a request, such as for an empty password, ends the wait at once.
        SweetAlertDialog w = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !w.isShowing() || !"در حال اتصال به سرور".equals(w.getTitleText()));
    }

    // The circulars button asks for login; right credentials store token, user and saved password, show the name, open cST_Paper_act; the next login is pre-filled.
    @Test
    public void loginStoresUserAndOpensAskingScreen() throws Exception {
        cMenu_act m = open(cMenu_act.class);
        // The permission is granted before login; the login request checked below carries a
        // uniquecode parameter.
        shadowOf(m.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        parentOf(m, R.id.lbtAzaTitle).performClick();
        Dialog d = loginDialog();
        ((CompoundButton) d.findViewById(R.id.schSavePass)).setChecked(true);
        login(d, "test", "1234");
        assertTrue(!d.isShowing());
        assertEquals("tok-test-1", c_PublicVariables.a_Token);
        SharedPreferences p = m.getSharedPreferences("ispaVar", 0);
        assertEquals("tok-test-1", p.getString("a_Token", ""));
        assertEquals("test", p.getString("a_User", ""));
        assertEquals("1234", p.getString("a_Pass", ""));
        assertEquals("مشخصات کاربر: کاربر آزمایشی", ((TextView) m.findViewById(R.id.lbtclName)).getText().toString());
        assertEquals(cST_Paper_act.class.getName(), started(m).getComponent().getClassName());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.startsWith("/api/Client/Login?username=test&pwd=1234&uniquecode=")));
        // Clearing the token makes the next click ask for login again, and the dialog is
        // pre-filled from the saved user, password and switch state.
        c_PublicVariables.a_Token = "";
        parentOf(m, R.id.lbtAzaTitle).performClick();
        Dialog again = loginDialog();
        assertEquals("test", ((TextView) again.findViewById(R.id.txtuser)).getText().toString());
        assertEquals("1234", ((TextView) again.findViewById(R.id.txtpass)).getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.schSavePass)).isChecked());
    }

    // User info asks for login, then shows the signed-in user's details; once signed in it opens directly.
    @Test
    public void userInfoShowsSignedInUser() throws Exception {
        cMenu_act m = open(cMenu_act.class);
        parentOf(m, R.id.lbtclName).performClick();
        login(loginDialog(), "ali", "5678");
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof cUserInfo_dlg);
        assertEquals("علی نمونه", ((TextView) info.findViewById(R.id.lblUserName)).getText().toString());
        assertEquals("43", ((TextView) info.findViewById(R.id.lblClientId)).getText().toString());
        assertEquals("1406/06/31", ((TextView) info.findViewById(R.id.lblExpDate)).getText().toString());
        // The default "x" would be returned if the key were missing, so "" shows the key was
        // written empty because the switch was off.
        assertEquals("", m.getSharedPreferences("ispaVar", 0).getString("a_Pass", "x"));
        info.findViewById(R.id.btnClose).performClick();
        // Once signed in, the click opens a new user info dialog directly, with no login dialog in
        // between.
        parentOf(m, R.id.lbtclName).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof cUserInfo_dlg && ShadowDialog.getLatestDialog() != info);
    }

    // Signed in without roles, the Atlas button and the steel book refuse.
    @Test
    public void roleGatesRefuseWithoutRoles() throws Exception {
        cMenu_act m = open(cMenu_act.class);
        parentOf(m, R.id.lblAtlasTitle).performClick();
        Dialog d = loginDialog();
        assertEquals("اطلس ملی فولاد ایران", ((TextView) d.findViewById(R.id.lblname)).getText().toString());
        login(d, "test", "1234");
        // A login without roles leaves the atlas marker hidden, and the next atlas click shows a
        // refusal toast and starts nothing.
        assertEquals(View.INVISIBLE, m.findViewById(R.id.hasatlas).getVisibility());
        parentOf(m, R.id.lblAtlasTitle).performClick();
        assertEquals("برای کاربری شما دسترسی به اطلس ملی فولاد تعریف نشده. با شرکت نمونه تماس حاصل فرمایید.", toast());
        assertNull(started(m));
        cCH_Menu_act ch = open(cCH_Menu_act.class);
        // The steel book handler is called directly and refuses with an alert instead of starting
        // an activity.
        ch.a_btnSteelBook_Click(ch.getWindow().getDecorView());
        assertEquals("عدم دسترسی", alert().getTitleText());
        assertNull(started(ch));
    }

    // Rules: empty fields alert without a request, a wrong password toasts the server's message, no network shows its dialog.
    @Test
    public void loginRefusals() throws Exception {
        cMenu_act m = open(cMenu_act.class);
        parentOf(m, R.id.lbtclName).performClick();
        // Baseline count, so each later step can be checked by how many login requests it added.
        long sent = logins();
        Dialog d = loginDialog();
        // An empty password raises an alert, and the unchanged count shows no request was sent.
        login(d, "test", "");
        assertEquals("کد کاربر یا کلمه عبور صحیح نیست", alert().getContentText());
        assertEquals(sent, logins());
        login(d, "test", "9999");
        waitFor(() -> "نام کاربری یا کلمه عبور اشتباه است".equals(toast()));
        assertEquals("", c_PublicVariables.a_Token);
        assertTrue(d.isShowing());
        // With no active network, login shows the connection alert; the count rises only by the
        // one request sent for the wrong password.
        shadowOf(m.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login(d, "test", "1234");
        assertEquals("خطا در اتصال به اینترنت", alert().getTitleText());
        assertEquals(sent + 1, logins());
    }

    // Rules: "[]" and null answers leave the dialog open and signed out; an a_responce "1" answer shows the error dialog.
    @Test
    public void loginEmptyAndErrorAnswers() throws Exception {
        cMenu_act m = open(cMenu_act.class);
        parentOf(m, R.id.lbtclName).performClick();
        Dialog d = loginDialog();
        // The first pass answers with the string "[]" as a_Data, the second with JSON null; after
        // each, hits must equal 1, the dialog stays open and no token is stored.
        for (String data : new String[]{"\"[]\"", "null"}) {
            answerAll("{\"a_responce\":\"0\",\"a_Data\":" + data + "}");
            login(d, "test", "1234");
            assertEquals(1, hits.get());
            assertTrue(d.isShowing());
            assertEquals("", c_PublicVariables.a_Token);
        }
        // An a_responce of "1" shows an alert titled with the error word and the server's
        // a_ErrorMessage as content, and still stores no token.
        answerAll("{\"a_responce\":\"1\",\"a_ErrorMessage\":\"کاربر غیرفعال است\"}");
        login(d, "test", "1234");
        assertEquals("خطا", alert().getTitleText());
        assertEquals("کاربر غیرفعال است", alert().getContentText());
        assertEquals("", c_PublicVariables.a_Token);
    }
}
