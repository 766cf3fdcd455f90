/*
 * Tests the media section: menu links, the news list's order and link rows, news narrowed by a
 * notification id, and the steel-book reader. The reader downloads each year's book into the
 * cache, pages through it and keeps the last page in the "ispaVar" shared data under "<year>Page".
 * Click-by-handler-name, grid column, record swap and detail-hiding helpers come from AcademyTest.
 * Each book test deletes the cached file and sets the saved page to "0" first, so it starts with a
 * download at page 1. Data changed for a test is put back in finally blocks.
 */
package com.lanvarel.ispaapp;

import static com.lanvarel.ispaapp.AcademyTest.click;
import static com.lanvarel.ispaapp.AcademyTest.names;
import static com.lanvarel.ispaapp.AcademyTest.row;
import static com.lanvarel.ispaapp.AcademyTest.swap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.ispaapp.ui.ActivityList.cCH_BookMenu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cCH_Menu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cCH_NewsList_act;
import com.lanvarel.ispaapp.ui.ActivityList.cCH_SteelBook_act;
import com.lanvarel.ispaapp.ui.ActivityList.cLogin_dlg;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.time.Duration;
import java.util.Arrays;

public class MediaTest extends AppTestBase {
    /**
     * The three news titles, in the order the list must show them.
     */
    static final String N1 = "رشد تولید فولاد خام", N2 = "همایش سالانه صنعت فولاد", N3 = "افزایش صادرات شمش";

    @Before
    public void reset() {
        // An empty token is the logged-out state the book button's login gate is tested against.
        c_PublicVariables.a_Token = "";
    }

    @Test
    public void menuOpensLinksNewsAndGatesBook() {
        Activity a = Robolectric.buildActivity(cCH_Menu_act.class).setup().get();
        // A negative repeat count is Animation.INFINITE, so the LED panel loops without end.
        assertTrue(a.findViewById(R.id.pnlLED).getAnimation().getRepeatCount() < 0);
        // Each pair is a click handler name and the URL it must open.
        String[][] links = {{"a_btnChilan_Click", "http://media.example/magazines/mag/"}, {"a_btnChilanOnline_Click", "http://www.media.example"},
                {"a_btnNews_Click", "http://media.example/magazines/bulletin/"}, {"a_btnAboutChilan_Click", "https://app.example/about/media.html"},
                {"a_btnTelegramChannel_click", "https://telegram.me/examplechannel"}, {"a_btnInstagramChannel_click", "https://instagram.com/examplemagazine"},
                {"a_TribonChannel_Click", "https://telegram.me/examplenews"}};
        for (String[] l : links) {
            click(a, l[0]);
            Intent i = shadowOf(a).getNextStartedActivity();
            // A set component means the in-app web view, which takes the URL in the a_URL extra;
            // otherwise an ACTION_VIEW intent carries it as data.
            boolean web = i.getComponent() != null;
            assertEquals(web ? cWebView_act.class.getName() : Intent.ACTION_VIEW, web ? i.getComponent().getClassName() : i.getAction());
            assertEquals(l[1], web ? i.getStringExtra("a_URL") : i.getDataString());
        }
        click(a, "a_btnLastNews_Click");
        assertEquals(cCH_NewsList_act.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, "a_btnSteelBook_Click");
        // When logged out, the steel book starts no screen and shows cLogin_dlg instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof cLogin_dlg);
    }

    @Test
    public void newsNewestFirstWithLinks() throws Exception {
        // Records 70031 and 70033 are swapped only while the list loads; the same call in finally
        // puts them back even if the wait fails.
        swap(70031, 70033);
        Activity a;
        GridView g;
        try {
            a = Robolectric.buildActivity(cCH_NewsList_act.class).setup().get();
            g = a.findViewById(R.id.grd);
            waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 3);
        } finally {
            swap(70031, 70033);
        }
        // The titles still come out N1, N2, N3 with the records swapped, so the order comes from
        // the data, not from the record ids.
        assertEquals(Arrays.asList(N1, N2, N3), names(g, R.id.lbtnTitle));
        assertEquals(View.GONE, row(g, 1).findViewById(R.id.lbtLink).getVisibility());
        row(g, 0).findViewById(R.id.lbtLink).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The link is the server URL without "/api" plus "/Files/site.html".
        assertEquals(server.url().replace("/api", "") + "/Files/site.html", i.getDataString());
    }

    @Test
    public void notifiedNewsIdNarrows() throws Exception {
        // tCDataId "70033" narrows the list to that one news item, N3.
        Activity a = Robolectric.buildActivity(cCH_NewsList_act.class, new Intent().putExtra("tCDataId", "70033")).setup().get();
        GridView g = a.findViewById(R.id.grd);
        waitFor(() -> g.getAdapter() != null);
        assertEquals(Arrays.asList(N3), names(g, R.id.lbtnTitle));
    }

    /**
     * Returns the reader's position as "current/total", e.g. "2/3".
     */
    private static String page(Activity b) {
        return ((TextView) b.findViewById(R.id.txtPageNo)).getText() + "/" + ((TextView) b.findViewById(R.id.lblAllPage)).getText();
    }

    /**
     * Returns "-" when nothing is saved; saved pages are zero-based, so shown page 2 is stored as
     * "1".
     */
    private static String saved(Context c, String year) {
        return c_PublicVariables.a_getShareData(c, "ispaVar", year + "Page", "-");
    }

    @Test
    public void steelBookDownloadsPagesAndRemembers() throws Exception {
        Activity m = Robolectric.buildActivity(cCH_BookMenu_act.class).setup().get();
        // Removing the cached book and saving page "0" make the reader download again and open at
        // page 1.
        new File(m.getCacheDir(), "logo1400.pdf").delete();
        c_PublicVariables.a_setShareData(m, "ispaVar", "1400Page", "0");
        Intent i = null;
        // 1400 comes last so i is left holding its intent; the 1401 button's handler name does not
        // follow the pattern of the others.
        for (String y : new String[]{"1397", "1398", "1399", "1401", "1402", "1403", "1404", "1405", "1400"}) {
            click(m, y.equals("1401") ? "btnBook11401_Click" : "btnBook" + y + "_Click");
            i = shadowOf(m).getNextStartedActivity();
            assertEquals(y, i.getStringExtra("bookName"));
        }
        // The count before opening locates this reader's first request by index.
        int before = server.requests().size();
        cCH_SteelBook_act b = Robolectric.buildActivity(cCH_SteelBook_act.class, i).setup().get();
        waitFor(() -> page(b).equals("1/3"));
        // One more second lets the loading dialog be dismissed before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1190, ((BitmapDrawable) ((ImageView) b.findViewById(R.id.book)).getDrawable()).getBitmap().getWidth());
        // The book is fetched as an .ico path with query v=1 but is stored in the cache as a .pdf.
        assertEquals("GET /android/logo1400.ico?v=1", server.requests().get(before).toString());
        assertTrue(new File(b.getCacheDir(), "logo1400.pdf").length() > 0);
        click(b, "btnNxt_Click");
        assertEquals("2/3", page(b));
        // Shown page 2 is saved as "1", so the saved value is zero-based.
        assertEquals("1", saved(b, "1400"));
        TextView go = b.findViewById(R.id.txtPageNo);
        go.setText("3");
        // The Done action jumps to the typed page and saves it as "2".
        go.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("3/3", page(b));
        assertEquals("2", saved(b, "1400"));
        click(b, "btnNight_Click");
        assertEquals(b.getResources().getColor(R.color.c_yellowBack), ((ColorDrawable) b.findViewById(R.id.book).getBackground()).getColor());

        // The count after the first reader proves the second opens from the cache with no new
        // requests.
        int after = server.requests().size();
        cCH_SteelBook_act again = Robolectric.buildActivity(cCH_SteelBook_act.class, i).setup().get();
        // The second reader opens straight at the saved page, 3 of 3.
        assertEquals("3/3", page(again));
        assertEquals(after, server.requests().size());
    }

    @Test
    public void steelBookPageBounds() throws Exception {
        // Built but not set up, so the activity serves only as a Context.
        Context c = Robolectric.buildActivity(cCH_BookMenu_act.class).get();
        new File(c.getCacheDir(), "logo1399.pdf").delete();
        c_PublicVariables.a_setShareData(c, "ispaVar", "1399Page", "0");
        cCH_SteelBook_act b = Robolectric.buildActivity(cCH_SteelBook_act.class, new Intent().putExtra("bookName", "1399")).setup().get();
        waitFor(() -> page(b).equals("1/3"));
        // Going back from page 1 stays on page 1.
        click(b, "btnPrv_Click");
        assertEquals("1/3", page(b));
        TextView go = b.findViewById(R.id.txtPageNo);
        // "0" and "4" lie outside 1 to 3 and "x" is not a number; each must leave the saved page
        // at "0".
        for (String bad : new String[]{"0", "4", "x"}) {
            go.setText(bad);
            go.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("0", saved(b, "1399"));
        }
        // Three clicks on next from page 1 stop at 3/3, so paging never passes the last page.
        for (int n = 0; n < 3; n++) click(b, "btnNxt_Click");
        assertEquals("3/3", page(b));
        assertEquals("2", saved(b, "1399"));
        click(b, "btnPrv_Click");
        assertEquals("2/3", page(b));
        // Previous on a middle page must not close the reader.
        assertFalse(b.isFinishing());
    }

    @Test
    public void newsWithoutPictureOrLinkDetailStillLists() throws Exception {
        // Details 10186 and 10197 are removed from record 70032 only while the callable runs; the
        // list must still show all three items.
        AcademyTest.without(70032, Arrays.asList(10186, 10197), () -> {
            GridView g = Robolectric.buildActivity(cCH_NewsList_act.class).setup().get().findViewById(R.id.grd);
            waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 3);
            assertEquals(Arrays.asList(N1, N2, N3), names(g, R.id.lbtnTitle));
            assertEquals(View.GONE, row(g, 1).findViewById(R.id.lbtLink).getVisibility());
            return null;
        });
    }

    // A cached book that is not a PDF is dropped and downloaded again.
    @Test
    public void steelBookCorruptCacheIsFetchedAgain() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // A cached file holding "<html>" is not PDF content, so the reader must refetch it and
        // still reach 1/3.
        Files.write(new File(c.getCacheDir(), "logo1398.pdf").toPath(), "<html>".getBytes());
        c_PublicVariables.a_setShareData(c, "ispaVar", "1398Page", "0");
        cCH_SteelBook_act b = Robolectric.buildActivity(cCH_SteelBook_act.class, new Intent().putExtra("bookName", "1398")).setup().get();
        waitFor(() -> page(b).equals("1/3"));
    }

    // A download cut off midway leaves no partial book in the cache, so the next opening fetches it whole.
    @Test
    public void steelBookCutDownloadLeavesNoFile() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        File f = new File(c.getCacheDir(), "logo1397.pdf");
        f.delete();
        c_PublicVariables.a_setShareData(c, "ispaVar", "1397Page", "0");
        // Counts requests reaching the cut server.
        AtomicInteger hits = new AtomicInteger();
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", ex -> {
            hits.incrementAndGet();
            // Length 0 means a chunked reply; three bytes are sent and then the exception breaks
            // the transfer midway.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("%PD".getBytes());
            ex.getResponseBody().flush();
            throw new IOException("cut");
        });
        cut.start();
        // The old book URL is kept to be restored in finally, and the reader is pointed at the cut
        // server's /android/ path.
        String bookUrl = System.getProperty("ispaapp.bookUrl");
        System.setProperty("ispaapp.bookUrl", "http://127.0.0.1:" + cut.getAddress().getPort() + "/android/");
        try {
            Robolectric.buildActivity(cCH_SteelBook_act.class, new Intent().putExtra("bookName", "1397")).setup();
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            // Waits until the server was hit and no AsyncTask is still running, then idles the
            // main looper so the finished task's callbacks run.
            waitFor(() -> hits.get() > 0 && pool.getActiveCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("ispaapp.bookUrl", bookUrl);
            cut.stop(0);
        }
        // No partial book may remain in the cache.
        assertFalse(f.exists());
        // With the URL restored, a new reader downloads the whole book and reaches 1/3.
        cCH_SteelBook_act b = Robolectric.buildActivity(cCH_SteelBook_act.class, new Intent().putExtra("bookName", "1397")).setup().get();
        waitFor(() -> page(b).equals("1/3"));
    }
}
