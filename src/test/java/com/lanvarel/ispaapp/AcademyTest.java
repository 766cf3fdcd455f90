/*
 * Robolectric tests of the academy screens: the menu buttons, the training list and its HTML page,
 * and the course list with its state filter, ordering, row colouring and narrowing by notified id,
 * plus the course detail dialog. Each test builds an activity, waits until the grid adapter holds
 * the expected rows, then builds row views straight from the adapter to read or click them. The
 * static helpers swap and without edit the server's records table under its monitor, and the
 * original data is put back in a finally block so later tests see it unchanged.
 */
package com.lanvarel.ispaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.ispaapp.ui.ActivityList.cAC_CourseDetail_dlg;
import com.lanvarel.ispaapp.ui.ActivityList.cAC_CourseList_act;
import com.lanvarel.ispaapp.ui.ActivityList.cAC_Menu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cAC_TrainingList_act;
import com.lanvarel.ispaapp.ui.ActivityList.cSysAbout_dlg;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcademyTest extends AppTestBase {
    /**
     * Course names in the order the list shows them by default; tests compare row labels against
     * them position by position.
     */
    static final String C1 = "مدیریت انرژی در فولادسازی", C2 = "متالورژی ریخته گری مداوم", C3 = "ایمنی در واحد نورد";

    /** The view whose layout android:onClick names this handler. */
    static View onClick(View v, String handler) {
        // Depth-first search. The view itself wins if its click listener's private mMethodName
        // field, read by reflection, equals the handler name; otherwise children are searched in
        // index order and the first match is returned. Null means no view in the subtree names
        // that handler.
        Object l = shadowOf(v).getOnClickListener();
        if (l != null && handler.equals(ReflectionHelpers.getField(l, "mMethodName"))) return v;
        // The instanceof test is part of the loop condition, so a leaf view ends the search
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = onClick(((ViewGroup) v).getChildAt(i), handler);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * If no view names the handler, onClick returns null and performClick throws
     * NullPointerException, so a renamed handler fails the test at the click.
     */
    static void click(Activity a, String handler) { onClick(a.getWindow().getDecorView(), handler).performClick(); }

    /**
     * Passing no recycled view makes the adapter build a fresh row each call, so two calls for the
     * same index give two distinct views.
     */
    static View row(GridView g, int i) { return g.getAdapter().getView(i, null, g); }

    static List<String> names(GridView g, int id) {
        List<String> l = new ArrayList<>();
        // Gathers the texts under the given id for every row in adapter order; a null adapter ends
        // the loop at once and yields an empty list.
        for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) l.addAll(texts(row(g, i).findViewById(id)));
        return l;
    }

    /**
     * The rows and the four spinner entries appear only after loading, so the wait needs both the
     * exact row count and the full spinner before the grid is returned.
     */
    private GridView openList(Intent i, int rows) throws Exception {
        Activity a = Robolectric.buildActivity(cAC_CourseList_act.class, i).setup().get();
        GridView g = a.findViewById(R.id.grd);
        Spinner s = a.findViewById(R.id.spiCourseState);
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == rows && s.getCount() == 4);
        return g;
    }

    @Test
    public void menuOpensTrainingCoursesAndAbout() {
        Activity a = Robolectric.buildActivity(cAC_Menu_act.class).setup().get();
        click(a, "a_btnTrainingList_Click");
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the click just before it.
        assertEquals(cAC_TrainingList_act.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, "a_btnCourses_Click");
        assertEquals(cAC_CourseList_act.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, "a_btnAboutAccademy_Click");
        // The about button opens a dialog instead of an activity, so the latest shown dialog is
        // checked.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof cSysAbout_dlg && d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("درباره آکادمی ملی فولاد ایران"));
    }

    @Test
    public void trainingListShowsRowsAndOpensHtml() throws Exception {
        Activity a = Robolectric.buildActivity(cAC_TrainingList_act.class).setup().get();
        GridView g = a.findViewById(R.id.grd);
        waitFor(() -> g.getAdapter() != null);
        assertEquals(Arrays.asList("ایمنی در کارگاه ذوب", "نگهداری پیشگیرانه"), names(g, R.id.lbttrTitle));
        // Clicking the second row's border panel starts an activity whose intent carries the row
        // title; building cWebView_act from that same intent shows which page it loads.
        row(g, 1).findViewById(R.id.pnlBorder).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("نگهداری پیشگیرانه", i.getStringExtra("a_Title"));
        WebView w = Robolectric.buildActivity(cWebView_act.class, i).setup().get().findViewById(R.id.wbvMain);
        assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("<p>برنامه بازدید هفتگی تجهیزات.</p>"));
    }

    @Test
    public void courseListNewestFirstFilteredByState() throws Exception {
        GridView g = openList(new Intent(), 3);
        assertEquals(Arrays.asList(C1, C2, C3), names(g, R.id.lbtcrName));
        Spinner s = ((Activity) g.getContext()).findViewById(R.id.spiCourseState);
        // Spinner index 3 narrows the three courses to C3 alone; index 0 brings back all three.
        s.setSelection(3);
        waitFor(() -> g.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(C3), names(g, R.id.lbtcrName));
        s.setSelection(0);
        waitFor(() -> g.getAdapter().getCount() == 3);
    }

    @Test
    public void courseDetailRegistersAndShowsPanels() throws Exception {
        GridView g = openList(new Intent(), 3);
        // The first row, C1, opens a detail dialog with the after-course panel hidden.
        row(g, 0).findViewById(R.id.pnlBorder).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof cAC_CourseDetail_dlg && d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains(C1));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.pnlAfter).getVisibility());
        d.findViewById(R.id.btnRegister).performClick();
        Intent i = shadowOf((Activity) g.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.url().replace("/api", "") + "/Files/site.html", i.getDataString());
        // For C1 the picture button adds one child to pnlAfterData while the analysis button stays
        // hidden; the third row, C3, shows the reverse: register hidden, after panel shown,
        // analysis adds one child, picture button hidden.
        d.findViewById(R.id.btnViewPic).performClick();
        assertEquals(1, ((ViewGroup) d.findViewById(R.id.pnlAfterData)).getChildCount());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.btnAnlysis).getVisibility());

        row(g, 2).findViewById(R.id.pnlBorder).performClick();
        Dialog e = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, e.findViewById(R.id.btnRegister).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.pnlAfter).getVisibility());
        e.findViewById(R.id.btnAnlysis).performClick();
        assertEquals(1, ((ViewGroup) e.findViewById(R.id.pnlAfterData)).getChildCount());
        assertEquals(View.INVISIBLE, e.findViewById(R.id.btnViewPic).getVisibility());
    }

    @Test
    public void courseRowsSortByDateAndColourByState() throws Exception {
        // The swap is done before the list opens, so the server sends two records out of date
        // order; the list still shows C1, C2, C3, so the ordering comes from the app.
        swap(70011, 70013);
        try {
            GridView g = openList(new Intent(), 3);
            assertEquals(Arrays.asList(C1, C2, C3), names(g, R.id.lbtcrName));
            // Expected per row: green, blue, gray background; only the third banner faded to alpha
            // 0.4 and only the second row's colour panel animated.
            int[] colours = {R.color.btngreen, R.color.btnblue, R.color.gray_l};
            for (int i = 0; i < 3; i++) {
                LinearLayout p = row(g, i).findViewById(R.id.pnlColor);
                assertEquals(g.getResources().getColor(colours[i]), ((ColorDrawable) p.getBackground()).getColor());
                assertEquals(i == 2 ? 0.4f : 1f, row(g, i).findViewById(R.id.imgBanner).getAlpha(), 0);
                assertEquals(i == 1, p.getAnimation() != null);
            }
        } finally {
            // Swapping the same two ids again restores the table's original order.
            swap(70011, 70013);
        }
    }

    /** Swaps two of the stand-in's record rows, so the server sends them out of date order. */
    static void swap(int idA, int idB) throws Exception {
        // The table is edited under the server's monitor.
        synchronized (server) {
            JSONArray rec = server.table("records");
            int a = -1, b = -1;
            for (int i = 0; i < rec.length(); i++) {
                if (rec.getJSONObject(i).optInt("Id") == idA) a = i;
                if (rec.getJSONObject(i).optInt("Id") == idB) b = i;
            }
            // If either id is missing its index stays -1, and rec.get(-1) throws JSONException, so
            // a wrong id fails the test instead of editing the wrong row.
            Object x = rec.get(a);
            rec.put(a, rec.get(b));
            rec.put(b, x);
        }
    }

    @Test
    public void notifiedCourseIdNarrowsAndOutlines() throws Exception {
        // The FKId extra narrows the list to the single course C2, whose border uses the outline
        // drawable drw_r1001.
        GridView g = openList(new Intent().putExtra("FKId", "70012"), 1);
        assertEquals(Arrays.asList(C2), names(g, R.id.lbtcrName));
        assertEquals(R.drawable.drw_r1001, shadowOf(row(g, 0).findViewById(R.id.pnlBorder).getBackground()).getCreatedFromResId());
    }

    /** Runs the body while a record of the stand-in lacks the detail entries with these ids. */
    static void without(int id, List<Integer> details, java.util.concurrent.Callable<?> body) throws Exception {
        // If no record has the id, r stays null and the next read throws NullPointerException
        // before anything is changed.
        org.json.JSONObject r = null;
        JSONArray old;
        synchronized (server) {
            JSONArray rec = server.table("records");
            for (int i = 0; i < rec.length(); i++) if (rec.getJSONObject(i).optInt("Id") == id) r = rec.getJSONObject(i);
            // The original array object is kept in old so the finally block can put back exactly
            // what was there.
            old = r.getJSONArray("DetailedForm");
            JSONArray kept = new JSONArray();
            // optInt reads a missing tODataDetailId as 0; with details [87, 88] an entry whose id
            // is 87 or 88 is dropped and every other entry is kept.
            for (int i = 0; i < old.length(); i++) if (!details.contains(old.getJSONObject(i).optInt("tODataDetailId"))) kept.put(old.get(i));
            r.put("DetailedForm", kept);
        }
        // The record gets its original details back even when the body throws.
        try { body.call(); } finally { synchronized (server) { r.put("DetailedForm", old); } }
    }

    @Test
    public void courseWithoutPictureOrStateDetailStillListsAndFilters() throws Exception {
        // With those two details removed from record 70013 the list still shows all three courses,
        // and filter index 1 still narrows it to one row.
        without(70013, Arrays.asList(87, 88), () -> {
            GridView g = openList(new Intent(), 3);
            assertEquals(Arrays.asList(C1, C2, C3), names(g, R.id.lbtcrName));
            ((Spinner) ((Activity) g.getContext()).findViewById(R.id.spiCourseState)).setSelection(1);
            waitFor(() -> g.getAdapter().getCount() == 1);
            return null;
        });
    }
}
