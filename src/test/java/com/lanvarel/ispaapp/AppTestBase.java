package com.lanvarel.ispaapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stub.webapi.WebApiServer;

/** Runs the app as its host does: the web API stand-in on 127.0.0.1, the settings pointing at it, Picasso's provider. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static WebApiServer server;

    @Before
    public void startHost() throws Exception {
        if (server == null) server = WebApiServer.start(0);
        System.setProperty("aradlibrary.webApiUrl", server.url());
        System.setProperty("ispaapp.bookUrl", "http://127.0.0.1:" + server.port() + "/android/");
        c_PublicVariables.a_WebAPI_URL = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopHost() throws Exception {
        // Web calls still running would answer into the next test's start-up: let them answer here.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("aradlibrary.webApiUrl");
    }

    /** Runs the main looper until the condition holds; web calls answer on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(20);
        }
    }

    /** The text of the app's latest toast, or null if none was shown. */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.lbltext)).getText().toString();
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
