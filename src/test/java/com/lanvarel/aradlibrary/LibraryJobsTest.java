/*
 * Robolectric tests that drive the library's widgets, web-service wrapper, downloads,
 * notifications, alarm, charts and slider from a plain AppCompatActivity host, against the HTTP
 * stub server inherited from AppTestBase. setUp sets a fixed login token and derives the stub's
 * file root from its API URL. logOut clears the token so the static state in c_PublicVariables
 * does not carry over. Asynchronous results are awaited either by polling with waitFor or by
 * idling the main looper. Some tests start their own short-lived HttpServer to produce responses
 * the stub does not give, such as an error envelope or a body that stalls halfway.
 */
package com.lanvarel.aradlibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.lanvarel.aradlibrary.Charts.c_BarChart;
import com.lanvarel.aradlibrary.Charts.c_Chart;
import com.lanvarel.aradlibrary.Charts.c_LineChart;
import com.lanvarel.aradlibrary.Classes.PersianDatePicker;
import com.lanvarel.aradlibrary.Classes.c_Region;
import com.lanvarel.aradlibrary.Classes.c_Slider;
import com.lanvarel.aradlibrary.Classes.srv_AddNotif;
import com.lanvarel.aradlibrary.Layout.cPicZoom_dlg;
import com.lanvarel.aradlibrary.Layout.cSliderAdapter;
import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.aradlibrary.Public.*;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.*;
import com.lanvarel.ispaapp.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The library jobs run through the library's own code on an activity host. */
public class LibraryJobsTest extends AppTestBase {
    /**
     * Rebuilt before each test. It serves as the context and dialog owner for the library calls.
     */
    private AppCompatActivity host;
    /**
     * Root URL of the stub's static files, ending in /Files/.
     */
    private String files;

    @Before
    public void setUp() {
        // A known token lets tests check that requests carry it as the login header.
        c_PublicVariables.a_Token = "tok";
        c_PublicVariables.a_RoleId = "";
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        files = server.url().replace("/api", "") + "/Files/";
    }

    @After
    public void logOut() { c_PublicVariables.a_Token = ""; }

    /**
     * Builds a row map from alternating keys and values. For example, row("a", 1, "b", 2) gives
     * {a=1, b=2}, and a repeated key keeps its later value. An odd argument count throws
     * ArrayIndexOutOfBoundsException on the last key. LibraryRulesTest shares this helper through
     * a static import.
     */
    static HashMap<String, Object> row(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Collects a data set's entry values in index order so a whole series can be compared as one
     * list.
     */
    static List<Float> vals(IDataSet<?> s) {
        List<Float> l = new ArrayList<>();
        for (int i = 0; i < s.getEntryCount(); i++) l.add(s.getEntryForIndex(i).getVal());
        return l;
    }

    /**
     * Runs every task that is due now on the paused main looper, which delivers posted callbacks
     * and dialog updates.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** A c_WebService GET whose PostExecute result lands in out[0]. */
    private String[] get(String base, String path, String params, boolean wait) throws Exception {
        // The one-element array lets the anonymous subclass write its result although captured
        // locals must be effectively final. It stays null until PostExecute runs.
        final String[] out = {null};
        // Constructing the object is enough to send the request, as every caller here relies on.
        new c_WebService(host, wait, base, path, params, c_WebService.e_typMethod.GET_METHOD) {
            @Override public void PostExecute() { out[0] = a_Result; }
        };
        // Returned at once, before any response arrives, so callers poll out[0] with waitFor.
        return out;
    }

    // A URL without scheme gets http://, refresh reloads it, back steps the history then leaves.
    @Test
    public void webViewerOpensUrlRefreshesAndGoesBack() {
        Intent i = new Intent(host, cWebView_act.class).putExtra("a_URL", files.substring(7) + "site.html").putExtra("a_Title", "سایت");
        cWebView_act act = Robolectric.buildActivity(cWebView_act.class, i).setup().get();
        ShadowWebView web = shadowOf((WebView) act.findViewById(R.id.wbvMain));
        assertEquals(files + "site.html", web.getLastLoadedUrl());
        assertEquals("سایت", ((TextView) act.findViewById(R.id.lbltitle)).getText().toString());
        ((WebView) act.findViewById(R.id.wbvMain)).loadUrl("about:blank");
        act.findViewById(R.id.btnRefresh).performClick();
        assertEquals(files + "site.html", web.getLastLoadedUrl());
        // With history available, back steps back exactly once and the activity stays open.
        // Without history, the same button finishes it.
        web.setCanGoBack(true);
        act.findViewById(R.id.btnback).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(act.isFinishing());
        web.setCanGoBack(false);
        act.findViewById(R.id.btnback).performClick();
        assertTrue(act.isFinishing());
    }

    // An HTML text is shown in the app font (copied from assets), without refresh.
    @Test
    public void webViewerShowsHtmlWithAppFont() {
        Intent i = new Intent(host, cWebView_act.class).putExtra("a_HTML", "<p>سلام</p>");
        cWebView_act act = Robolectric.buildActivity(cWebView_act.class, i).setup().get();
        // The generated page reaches the WebView through loadDataWithBaseURL, and its font-face
        // must point at the copy in the files directory.
        String page = shadowOf((WebView) act.findViewById(R.id.wbvMain)).getLastLoadDataWithBaseURL().data;
        File font = new File(act.getFilesDir(), "irsans_fa.ttf");
        assertTrue(page, page.contains("src: url('file://" + font.getAbsolutePath() + "')") && page.contains("<body><p>سلام</p></body>"));
        // The expected byte length of the font asset, which confirms the copy is complete.
        assertEquals(759720, font.length());
        assertEquals(View.GONE, act.findViewById(R.id.btnRefresh).getVisibility());
    }

    // A picture box with zoom on opens cPicZoom_dlg showing its picture; zoom off opens nothing.
    @Test
    public void pictureBoxZoomOpensDialogWithPicture() throws Exception {
        // The second argument turns zoom-on-click on. The image loads in the background after
        // a_setURLImage.
        final c_PictureBox pic = new c_PictureBox(host, true);
        pic.a_setURLImage(files + "pic1.png");
        // Up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 20 ms of
        // real time, so the background load can post its drawable before the click.
        for (int i = 0; i < 100 && pic.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        pic.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof cPicZoom_dlg && d.isShowing());
        // The zoom view must get the very same drawable instance, not a reloaded copy.
        assertSame(pic.getDrawable(), ((c_ImageZoom) d.findViewById(R.id.imgBox)).getDrawable());
        c_PictureBox off = new c_PictureBox(host, false);
        off.setImageDrawable(pic.getDrawable());
        off.performClick();
        // The latest dialog is unchanged, which shows the zoom-off click opened nothing new.
        assertSame(d, ShadowDialog.getLatestDialog());
        // Zoom can also come from XML: the attribute a_EnableZoom set to "1" must install a click
        // listener.
        assertTrue(new c_PictureBox(host, Robolectric.buildAttributeSet().addAttribute(R.attr.a_EnableZoom, "1").build()).hasOnClickListeners());
    }

    // A date view opens the Persian picker at today and fills the chosen date.
    @Test
    public void dateViewPickerFillsChosenPersianDate() {
        c_DateView dv = new c_DateView(host, Robolectric.buildAttributeSet().build());
        dv.performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        PersianDatePicker p = (PersianDatePicker) shadowOf(dlg).getView();
        // The picker must open on today's Persian short date as c_Date computes it.
        assertEquals(c_Date.b_Today(c_Date.e_DateType.Persian, c_Date.e_DateFormat.ShortDate), p.getDisplayPersianDate().getPersianShortDate());
        ((NumberPicker) p.getChildAt(0)).setValue(1402);
        ((NumberPicker) p.getChildAt(1)).setValue(7);
        ((NumberPicker) p.getChildAt(2)).setValue(15);
        // Confirming writes the three picker values back, and idle delivers any posted update. The
        // stored date is zero-padded, so month 7 reads 07.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1402/07/15", dv.a_getDate());
    }

    // Bar (single series, fixed colour), line (pivoted series) and pie charts are filled from rows.
    @Test
    public void chartsAreFilledFromRows() {
        c_BarChart bar = new c_BarChart(host);
        // The values come as an Integer, a placeholder and text. As the assertions below show, 120
        // stays 120, "-" becomes 0 and "7.5" parses to 7.5.
        List<HashMap<String, Object>> rows = Arrays.asList(row("cdValue1", "1401/01", "cdValue2", 120),
                row("cdValue1", "1401/02", "cdValue2", "-"), row("cdValue1", "1401/03", "cdValue2", "7.5"));
        c_Chart.a_Chart_Bar(host, bar, rows, "cdValue1", "", "cdValue2", true, null, null, Color.RED, false, false);
        assertEquals(Arrays.asList("1401/01", "1401/02", "1401/03"), bar.getData().getXVals());
        assertEquals(Arrays.asList(120f, 0f, 7.5f), vals(bar.getData().getDataSetByIndex(0)));
        assertEquals(Color.RED, bar.getData().getDataSetByIndex(0).getColor(0));

        c_LineChart line = new c_LineChart(host);
        // The rows are unordered and mix Integer and String values. cdValue2 names the series, so
        // the result has one series per name with x labels 1401, 1402: Pro gives 5, 7 and Exp
        // gives 2, 3.
        c_Chart.a_Chart_Line(host, line, new ArrayList<>(Arrays.asList(row("cdValue1", "1402", "cdValue2", "Pro", "a_Tolid", 7),
                row("cdValue1", "1401", "cdValue2", "Pro", "a_Tolid", 5), row("cdValue1", "1401", "cdValue2", "Exp", "a_Tolid", 2),
                row("cdValue1", "1402", "cdValue2", "Exp", "a_Tolid", "3"))),
                "cdValue1", "", "cdValue2", "a_Tolid", true, null, c_Chart.e_ColorType.Multi2, true, true);
        ChartData<?> ld = line.getData();
        assertEquals(Arrays.asList("1401", "1402"), ld.getXVals());
        assertEquals(2, ld.getDataSetCount());
        // The order of the series is not asserted, so each one is checked against the values for
        // its label.
        for (IDataSet<?> s : ld.getDataSets())
            assertEquals(s.getLabel(), s.getLabel().equals("Pro") ? Arrays.asList(5f, 7f) : Arrays.asList(2f, 3f), vals(s));

        // The same rows as the bar chart, drawn as a line with no series key, must give one series
        // equal to the bar values.
        c_Chart.a_Chart_Line(host, line, rows, "cdValue1", "", "", "cdValue2", true, null, c_Chart.e_ColorType.Black, false, false);
        assertEquals(Arrays.asList(120f, 0f, 7.5f), vals(line.getData().getDataSetByIndex(0)));
        c_BarChart empty = new c_BarChart(host);
        // A row that lacks the value key leaves the chart with no data at all rather than a zero
        // bar.
        c_Chart.a_Chart_Bar(host, empty, Arrays.asList(row("cdValue1", "1401")), "cdValue1", "", "cdValue2", true, null, null, Color.RED, false, false);
        assertNull(empty.getData());

        PieChart pie = new PieChart(host);
        // Labels come from key t and slice sizes from key v, in row order.
        c_Chart.a_Chart_Pie(host, pie, c_Chart.e_ChartType.Pie, Arrays.asList(row("t", "a", "v", 1), row("t", "b", "v", 3)), "t", "v", true, c_Chart.e_ColorType.Multi1);
        assertEquals(Arrays.asList("a", "b"), pie.getData().getXVals());
        assertEquals(Arrays.asList(1f, 3f), vals(pie.getData().getDataSetByIndex(0)));
    }

    // A number edit text groups digits while typing and gives the plain value; text view and switch helpers.
    @Test
    public void viewsGroupNumbersAndSetValues() {
        // Attribute a_textTypeE "0" makes the field group digits as characters are appended one at
        // a time.
        c_EditText et = new c_EditText(host, Robolectric.buildAttributeSet().addAttribute(R.attr.a_textTypeE, "0").build());
        for (char c : "1234567".toCharArray()) et.getText().append(c);
        assertEquals("1,234,567", et.getText().toString());
        assertEquals("1234567", et.a_getValue());
        // Deleting index 0 leaves ",234,567", which is regrouped to "234,567".
        et.getText().delete(0, 1);
        assertEquals("234,567", et.getText().toString());
        c_TextView tv = new c_TextView(host);
        tv.a_setNumber(1234567);
        assertEquals("1,234,567", tv.getText().toString());
        assertEquals("1234567", tv.a_getValue());
        // The cash format groups the digits and appends the currency word.
        tv.a_setCash("25000");
        assertEquals("25,000 ریال", tv.getText().toString());
        // The literal text NULL is shown as empty.
        tv.a_setText("NULL");
        assertEquals("", tv.getText().toString());
        c_Switch sw = new c_Switch(host);
        // "TRUE" and "1" switch it on, and "0" switches it off.
        sw.a_setValue("TRUE");
        assertTrue(sw.a_getValue());
        sw.a_setValue("0");
        assertFalse(sw.a_getValue());
        sw.a_setValue("1");
        assertTrue(sw.a_getValue());
    }

    // A spinner filled from an API path lists the rows after its header and selects the default.
    @Test
    public void spinnerFillsFromApiPath() throws Exception {
        final c_Spinner sp = new c_Spinner(host);
        // The request count taken before the call gives the index of this request, since the stub
        // server is shared.
        int before = server.requests().size();
        // A value starting with a slash is treated as an API path and fetched asynchronously. The
        // arguments also give a header title and the default id 2035.
        sp.a_fillItems(host, "/MetaData/0/61", "", "Id", "Title", true, "همه", "2035");
        waitFor(() -> sp.getAdapter() != null);
        assertEquals("GET /api/MetaData/0/61", server.requests().get(before).toString());
        // The expected rows are read from the stub's own data file, so the count is one header row
        // plus every region listed there.
        JSONArray regions = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/webapi/data/meta.json")), StandardCharsets.UTF_8)).getJSONArray("/MetaData/0/61");
        assertEquals(regions.length() + 1, sp.getCount());
        assertEquals("همه", ((HashMap<?, ?>) sp.getItemAtPosition(0)).get("Title"));
        assertEquals("2035", sp.a_getSelectedId());
        // The default selection is the row with Id 2035, and its Title field is readable through
        // a_getSelectedField.
        assertEquals("تهران", sp.a_getSelectedField("Title"));
    }

    // GET sends the login headers and the encoded params, reaches PostExecute and closes the loading dialog; POST returns the status.
    @Test
    public void webServiceGetAndPostReachPostExecute() throws Exception {
        int before = server.requests().size();
        // The params "20908" follow a path ending in Id=, and wait set to true must show the
        // loading dialog.
        final String[] r = get(server.url(), "/IspaCompanyList?tMDId61_Region=null&tDataComboId1=null&cuName=null&Id=", "20908", true);
        // Captured right after construction, while the request is still in flight.
        final c_SweetAlertDialog loading = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> r[0] != null);
        assertEquals("20908", new JSONArray(r[0]).getJSONObject(0).get("Id").toString());
        // The GET must carry the token set in setUp.
        assertEquals("tok", server.requests().get(before).token);
        // Advancing the clock two seconds lets a delayed dismissal run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());

        final String[] p = {null};
        // A POST with wait set to false. The stub answers with the status "0", and, as asserted
        // below, no token header is sent.
        new c_WebService(host, false, server.url(), "/ISPA_Notif", "{CustomerIds:'20400'}", c_WebService.e_typMethod.POST_METHOD) {
            @Override public void PostExecute() { p[0] = a_Result; }
        };
        waitFor(() -> p[0] != null);
        assertEquals("0", p[0]);
        // Index before + 1 holds only if the GET above was the single request in between.
        assertEquals("POST /api/ISPA_Notif {CustomerIds:'20400'}", server.requests().get(before + 1).toString());
        assertNull(server.requests().get(before + 1).token);
    }

    // An a_responce "1" envelope shows the error dialog, an HTTP error stays silent; neither reaches PostExecute.
    @Test
    public void webServiceErrorEnvelopeAndHttpFailure() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hs.createContext("/", ex -> {
            // An envelope with a_responce "1" carries the message the error dialog must show.
            byte[] b = "{\"a_responce\":\"1\",\"a_ErrorMessage\":\"Server failed\",\"a_Data\":\"[]\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        hs.start();
        try {
            String[] r = get("http://127.0.0.1:" + hs.getAddress().getPort() + "/api", "/ISPA_Slider", "", false);
            // The error dialog appears asynchronously, so the test polls until it is showing.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof c_SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
            c_SweetAlertDialog d = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("خطا", d.getTitleText());
            assertEquals("Server failed", d.getContentText());
            assertNull(r[0]);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            hs.stop(0);
        }
        int before = server.requests().size();
        // An unknown stub path produces an HTTP error, and the waits below let the response be
        // handled before asserting that no callback ran.
        String[] r = get(server.url(), "/NoSuchPath", "", false);
        waitFor(() -> server.requests().size() > before);
        // Gives the worker time to handle the failed response and post anything, and idle then
        // runs those posts.
        Thread.sleep(300);
        idle();
        assertNull(r[0]);
    }

    // With no network the no-internet dialog shows and no request reaches the server.
    @Test
    public void webServiceWithoutNetworkShowsDialogAndSendsNothing() throws Exception {
        // A null active network makes the library treat the device as offline.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = server.requests().size();
        String[] r = get(server.url(), "/ISPA_Slider", "", true);
        // A short real wait plus idle would let a request reach the server had one been sent.
        Thread.sleep(300);
        idle();
        c_SweetAlertDialog d = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("خطا در اتصال به اینترنت", d.getTitleText());
        assertEquals(before, server.requests().size());
        assertNull(r[0]);
        // The offline check also writes the shared connectivity flag.
        assertFalse(c_PublicVariables.a_IsNetworkConnected);
    }

    // App version, asset copy, download manager request, and the alarm that reaches c_AlarmReceiver and its service.
    @Test
    public void publicHelpersVersionAssetsDownloadAndAlarm() throws Exception {
        assertEquals(177, c_Public.a_getAppVerCode(host));
        assertEquals("1.7.7", c_Public.a_getAppVerName(host));
        // Copying an existing asset returns true and writes it to the files directory, and a
        // missing asset returns false.
        assertTrue(c_Public.a_CopyAssetsFile(host, "fonts/", "irsans_en.ttf"));
        assertEquals(759720, new File(host.getFilesDir(), "irsans_en.ttf").length());
        assertFalse(c_Public.a_CopyAssetsFile(host, "fonts/", "none.ttf"));

        c_Public.a_DownloadManagerfromURL(host, files + "book.pdf");
        DownloadManager.Request req = shadowOf((DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(files + "book.pdf", shadowOf(req).getUri().toString());
        // The destination is the public Downloads directory under the file name from the URL.
        assertTrue(shadowOf(req).getDestination().toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/book.pdf"));

        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd"), at = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Only when the test runs at exactly 00:00 is the trigger today. At any other minute, for
        // example 14:30, the expected trigger is the following day at 00:00.
        boolean midnight = new SimpleDateFormat("HH:mm").format(new Date()).equals("00:00");
        // The interval is given in seconds and must come out as 86400000 ms.
        c_Public.b_ScheduleAlarm(host, "00:00", 86400);
        ShadowAlarmManager am = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm a = am.getNextScheduledAlarm();
        String today = day.format(new Date());
        assertEquals(at.parse((midnight ? today : c_Date.b_AddDay(today, 1)) + " 00:00").getTime(), a.getTriggerAtMs());
        assertEquals(86400000L, a.getIntervalMs());
        // Sending the alarm's PendingIntent directly delivers it to the receiver, which must start
        // srv_AddNotif.
        a.operation.send();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(srv_AddNotif.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    // A notification is posted with its title and tap target (fromNotif="1") and cancelled; an unknown class posts nothing.
    @Test
    public void notifPostsAndCancels() {
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // 7 is the notification id, and the tap target is given as a class name.
        c_Notif.a_AddNotif(host, 7, R.drawable.ic_notif, "عنوان", "متن", cWebView_act.class.getName());
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("عنوان", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(cWebView_act.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("fromNotif"));
        c_Notif.a_CancelNotif(host, 7);
        assertNull(shadowOf(nm).getNotification(7));
        // An unresolvable class name posts nothing, so with notification 7 already cancelled the
        // manager holds none.
        c_Notif.a_AddNotif(host, 8, R.drawable.ic_notif, "x", "y", "no.Such");
        assertEquals(0, shadowOf(nm).size());
    }

    // c_Download saves the file into Downloads and opens that file; a missing file gives the failure dialog.
    @Test
    public void downloadSavesFileOrReportsFailure() throws Exception {
        // Marks external storage as mounted so the download can write to the public Downloads
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new c_Download(host, files + "book.pdf", "باز کن");
        final c_SweetAlertDialog d = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The success text replaces the content of the same dialog once the file is written, so
        // the test polls that dialog.
        waitFor(() -> "فایل با موفقیت دانلود گردید".equals(d.getContentText()));
        assertEquals("باز کن", d.getConfirmText());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "book.pdf");
        // The saved file must match the stub's source file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/webapi/data/files/book.pdf")), Files.readAllBytes(saved.toPath()));
        // Confirm must start ACTION_VIEW on the saved file with the PDF MIME type.
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(saved), open.getData());
        assertEquals("application/pdf", open.getType());
        // A file the stub lacks must switch the dialog to the failure title.
        new c_Download(host, files + "none.png", "باز کن");
        final c_SweetAlertDialog f = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "امکان دانلود فایل مورد نظر وجود ندارد".equals(f.getTitleText()));
    }

    // c_Region names every region the server lists by the server's own title.
    @Test
    public void regionNamesMatchServerRegions() throws Exception {
        // Every Id the server lists must map to the server's own Title, and an unknown id such as
        // "1" gives empty text.
        final String[] r = get(server.url(), "/MetaData/0/61", "", false);
        waitFor(() -> r[0] != null);
        JSONArray a = new JSONArray(r[0]);
        for (int i = 0; i < a.length(); i++)
            assertEquals(a.getJSONObject(i).getString("Title"), c_Region.a_GetRegionName(a.getJSONObject(i).get("Id").toString()));
        assertEquals("", c_Region.a_GetRegionName("1"));
    }

    // A POST closes its waiting dialog, a failed POST shows the failure, the typed constructor asks the web API.
    @Test
    public void webServicePostDialogFailureAndTypedConstructor() throws Exception {
        final String[] p = {null};
        // wait set to true, so the loading dialog must close after the POST result arrives.
        new c_WebService(host, true, server.url(), "/ISPA_Notif", "{CustomerIds:'20400'}", c_WebService.e_typMethod.POST_METHOD) {
            @Override public void PostExecute() { p[0] = a_Result; }
        };
        final c_SweetAlertDialog loading = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> p[0] != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());

        // No PostExecute override here. On failure a_Result becomes the text "null", and the
        // failure dialog must show.
        final c_WebService failed = new c_WebService(host, true, server.url(), "/NoSuchPath", "{}", c_WebService.e_typMethod.POST_METHOD);
        final c_SweetAlertDialog d = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "null".equals(failed.a_Result));
        assertTrue(d.isShowing());
        assertEquals("اطلاعات دریافت نشد", d.getContentText());

        final String[] r = {null};
        // This constructor takes no base URL; the server is chosen through a_typWebservice.Bnpco
        // and the token is passed explicitly.
        new c_WebService(host, c_WebService.a_typWebservice.Bnpco, "/MetaData/0/61", false, "", "tok", c_WebService.e_typMethod.GET_METHOD) {
            @Override public void PostExecute() { r[0] = a_Result; }
        };
        waitFor(() -> r[0] != null);
        // The result is parsed into rows and filtered by Id 2035 to check the title.
        assertEquals("تهران", c_ArrayUtil.a_ListFilter(c_ArrayUtil.a_cnvJString2List(r[0], false, false), "Id", "2035").get(0).get("Title"));
    }

    // A service GET answered with an HTTP error calls PostExecute on the main thread.
    @Test
    public void serviceGetFailureCallsBackOnMainThread() throws Exception {
        // Records the thread that PostExecute runs on.
        final Thread[] t = {null};
        new c_WebService_ForService(host, server.url(), "/NoSuchPath", "", c_WebService_ForService.e_typMethod.GET_METHOD, "tok", "0") {
            @Override public void PostExecute() { t[0] = Thread.currentThread(); }
        };
        waitFor(() -> t[0] != null);
        // Even on the failure path the callback must arrive on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), t[0]);
    }

    // A downloaded file other than a PDF opens with the saved file.
    @Test
    public void downloadOpensSavedPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new c_Download(host, files + "pic2.png", "باز کن");
        final c_SweetAlertDialog d = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "فایل با موفقیت دانلود گردید".equals(d.getContentText()));
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pic2.png")), open.getData());
    }

    // Cancel during a download stops it and leaves no file in Downloads.
    @Test
    public void downloadCancelStopsAndKeepsNoFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The latch holds the stub halfway through the body, so cancel is pressed while the
        // transfer is incomplete.
        final CountDownLatch go = new CountDownLatch(1);
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hs.createContext("/", ex -> {
            // Announces 8192 bytes but sends 4096 and then waits, so the client sees a partial
            // file of exactly 4096 bytes.
            ex.sendResponseHeaders(200, 8192);
            ex.getResponseBody().write(new byte[4096]);
            ex.getResponseBody().flush();
            // An interrupt is ignored, and the handler goes on to finish the body.
            try { go.await(); } catch (InterruptedException e) { }
            ex.getResponseBody().write(new byte[4096]);
            ex.close();
        });
        hs.start();
        try {
            new c_Download(host, "http://127.0.0.1:" + hs.getAddress().getPort() + "/big.bin", "باز کن");
            final c_SweetAlertDialog d = (c_SweetAlertDialog) ShadowDialog.getLatestDialog();
            final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "big.bin");
            waitFor(() -> saved.length() == 4096);
            d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
            // Releasing the stub after cancel lets its handler complete, and the library must
            // still remove the partial file.
            go.countDown();
            waitFor(() -> !saved.exists());
        } finally {
            // Counted down again in finally so the handler thread cannot block forever if an
            // assertion fails. An extra countDown on a zero latch does nothing.
            go.countDown();
            hs.stop(0);
        }
    }

    // A link without a host stays in the viewer; a start with the finish flag closes the caller.
    @Test
    public void webViewerTakesLinkWithoutHostAndStartWithFinishClosesCaller() {
        Intent i = new Intent(host, cWebView_act.class).putExtra("a_URL", files.substring(7) + "site.html");
        cWebView_act act = Robolectric.buildActivity(cWebView_act.class, i).setup().get();
        WebView w = act.findViewById(R.id.wbvMain);
        // Returning true means the client handles the mailto link and the WebView does not load
        // it.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "mailto:info@ispa.ir"));
        // With the finish flag true, the calling activity closes. This is checked for both the
        // Class overload and the package-plus-class-name overload.
        act.a_StartActivity(act, cWebView_act.class, true);
        assertTrue(act.isFinishing());
        cWebView_act act2 = Robolectric.buildActivity(cWebView_act.class, i).setup().get();
        act2.a_StartActivity(act2.getPackageName(), cWebView_act.class.getName(), true);
        assertTrue(act2.isFinishing());
    }

    // A slider built without auto-switch steps on; an auto-switching one stops with its finished activity.
    @Test
    public void sliderStepsAndStopsWithItsActivity() throws Exception {
        // Two slides, so a single step moves the pager from item 0 to item 1.
        List<HashMap<String, Object>> rows = Arrays.asList(row("u", files + "slide1.png"), row("u", files + "slide1.png"));
        android.support.v4.view.ViewPager p1 = new android.support.v4.view.ViewPager(host), p2 = new android.support.v4.view.ViewPager(host);
        // Without auto-switching, a_NextSlide advances exactly one page.
        new c_Slider(host, p1, new cSliderAdapter(host, R.layout.g_slider, rows, "u", "", "", "", false)).a_NextSlide();
        assertEquals(1, p1.getCurrentItem());
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // true and 1 turn auto-switching on. Finishing the activity at once must stop it, so after
        // 1.5 s and an idle the pager is still on item 0.
        new c_Slider(a, p2, new cSliderAdapter(a, R.layout.g_slider, rows, "u", "", "", "", false), true, 1);
        a.finish();
        Thread.sleep(1500);
        idle();
        assertEquals(0, p2.getCurrentItem());
    }
}
