/*
 * Resets the app's shared static session, language and slider state before every job test and
 * restores the server version code before and after it. Through answerAll it can also point the
 * app's web API URL at a local HttpServer that returns one fixed body for any request. The
 * remaining helpers wrap Robolectric lookups: opening an activity, the next started screen, the
 * showing SweetAlert dialog and clicks or typing in views. answerAll only changes the URL
 * settings, so it has to run before the request it should answer is sent.
 */
package com.lanvarel.ispaapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.ispaapp.ui.ActivityList.cVariables;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Shared steps of the job tests: fresh process state, the app's alert texts, a fixed-answer server. */
public abstract class JobTestBase extends AppTestBase {
    /**
     * Null until answerAll first runs; each call replaces it and stopFixed stops it after the
     * test.
     */
    private HttpServer fixed;
    /**
     * Counts requests reaching the fixed server; answerAll sets it back to 0.
     */
    protected final AtomicInteger hits = new AtomicInteger();

    @Before
    public void freshState() throws Exception {
        // The chained assignment gives all four fields the same empty value.
        c_PublicVariables.a_Token = c_PublicVariables.a_RoleId = c_PublicVariables.a_RoleId2 = c_PublicVariables.a_clName = "";
        c_PublicVariables.a_ClientId = c_PublicVariables.a_ExpDate = c_PublicVariables.a_ExpDate2 = "";
        cVariables.a_SliderList = new ArrayList<>();
        cVariables.a_Language = 1;
        server.setVersionCode(177);
    }

    @After
    public void stopFixed() throws Exception {
        // stop(0) shuts the server at once without waiting for open exchanges.
        if (fixed != null) fixed.stop(0);
        server.setVersionCode(177);
    }

    /** Points the app at a server answering every path with this envelope text. */
    protected void answerAll(String envelope) throws Exception {
        // The previous server is stopped first, so at most one fixed server runs at a time.
        if (fixed != null) fixed.stop(0);
        hits.set(0);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] b = envelope.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the string length, so non-ASCII envelopes
            // are sent whole; every path and method gets status 200.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        fixed.start();
        String url = "http://127.0.0.1:" + fixed.getAddress().getPort() + "/api";
        System.setProperty("aradlibrary.webApiUrl", url);
        c_PublicVariables.a_WebAPI_URL = url;
    }

    protected static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** The next screen the activity started, past the system permission prompt. */
    protected static Intent started(Activity a) {
        // Permission requests show up as started activities with ACTION_REQUEST_PERMISSIONS, so
        // those are skipped; null means nothing else was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) i = shadowOf(a).getNextStartedActivity();
        return i;
    }

    protected static SweetAlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed or non-SweetAlert latest dialog yields null, so callers can treat null as no
        // alert showing.
        return d instanceof SweetAlertDialog && d.isShowing() ? (SweetAlertDialog) d : null;
    }

    protected static void confirm(Dialog d, boolean ok) {
        // Button ids come from the SweetAlert library's own resources.
        d.findViewById(ok ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    protected static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
