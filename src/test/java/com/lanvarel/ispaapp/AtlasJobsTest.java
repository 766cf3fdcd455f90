/*
 * Runs the Atlas screens end to end against the local WebApiServer: menu, login, company list and
 * detail, company data forms, chart and capacity reports, internal production, suppliers and
 * circulars. Some tests instead feed hand-built JSON rows straight into the screens' adapters to
 * check how odd records bind. login() sets the session a successful login leaves without going
 * through the dialog, and menu() builds the menu and waits for its company count. The helpers
 * dialog, rows, column, text, asked, until and chart read dialogs, adapter rows, recorded requests
 * and chart data in a form the assertions can compare. Every test starts from clean(), which
 * empties the static token, roles and cached lists that otherwise carry over between tests.
 */
package com.lanvarel.ispaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.aradlibrary.Public.c_Date;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_Spinner;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.ui.ActivityList.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import stub.webapi.WebApiServer;

/** The Atlas jobs, each from its start after a login, against the web API stand-in. */
public class AtlasJobsTest extends AppTestBase {
    /**
     * Company names as the server data holds them; the list assertions below refer to them in the
     * order the screens show them.
     */
    static final String ISFAHAN = "فولاد نمونه اصفهان", ZOB = "ذوب آهن آزمایشی", TEHRAN = "نورد تهران نمونه", KHUZ = "فولاد خوزستان نمونه";

    @Before
    public void reset() { clean(); }

    static void clean() {
        // Token, roles and the three cached lists are static, so they survive from one test to the
        // next unless reset here.
        c_PublicVariables.a_Token = ""; c_PublicVariables.a_RoleId = ""; c_PublicVariables.a_RoleId2 = "";
        cVariables.a_SponsorList = new ArrayList<>(); cVariables.a_CompanyList = new ArrayList<>(); cVariables.a_Supplierist = new ArrayList<>();
    }

    /** Sets what a successful login of test/1234 sets (cLogin_dlg). */
    static void login() {
        // The role is left empty, and the token matches the one the login test checks after a real
        // login.
        c_PublicVariables.a_Token = "tok-test-1"; c_PublicVariables.a_RoleId = ""; c_PublicVariables.a_clName = "کاربر آزمایشی";
    }

    static cAT_Menu_act menu() throws Exception {
        cAT_Menu_act m = Robolectric.buildActivity(cAT_Menu_act.class).setup().get();
        TextView n = m.findViewById(R.id.lbtCompanyCount);
        // The label reaches this text only once the menu has loaded the four companies, so
        // returning earlier would let tests read a half-loaded menu.
        waitFor(() -> n.getText().toString().equals("4 شرکت"));
        return m;
    }

    static <T extends Dialog> T dialog(Class<T> c) {
        List<Dialog> l = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog back, so it returns the latest dialog of the class,
        // or null when none of that class was shown.
        for (int i = l.size() - 1; i >= 0; i--) if (c.isInstance(l.get(i))) return c.cast(l.get(i));
        return null;
    }

    /** The row views the grid's adapter gives, as the grid asks for them. */
    static List<View> rows(AdapterView<?> g) {
        List<View> l = new ArrayList<>();
        // Each row is built fresh with a null convertView. When the grid has no adapter yet, the
        // loop stops at once and the list is empty.
        for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) l.add(g.getAdapter().getView(i, null, g));
        return l;
    }

    static List<String> column(AdapterView<?> g, int id) {
        List<String> l = new ArrayList<>();
        // Each row must hold a TextView under the given id, or the cast or lookup fails.
        for (View r : rows(g)) l.add(((TextView) r.findViewById(id)).getText().toString());
        return l;
    }

    static String text(Object o, int id) {
        // Looks the id up in a dialog, an activity or, for anything else, a view; any other object
        // fails the cast.
        View v = o instanceof Dialog ? ((Dialog) o).findViewById(id) : o instanceof Activity ? ((Activity) o).findViewById(id) : ((View) o).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static boolean asked(int from, String path) {
        // Only requests recorded after index `from` count, so calls made before the test's mark
        // are ignored. The path must match exactly, query string included.
        for (WebApiServer.Req r : server.requests().subList(from, server.requests().size())) if (r.path.equals(path)) return true;
        return false;
    }

    /** Like waitFor, but lets the main looper's clock run so layout passes (spinner selections, pagers) happen. */
    static void until(Callable<Boolean> c) throws Exception {
        // idleFor moves the looper's clock forward 20 ms per round, so delayed tasks also run, not
        // just the ones already due as with a plain idle.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); return c.call(); });
    }

    /** x labels and, per data set label, the values a chart view holds. */
    static String chart(View v) {
        ChartData<?> d = ((Chart<?>) v).getData();
        // No data yet gives an empty string, which the tests use to mean the chart has not loaded.
        if (d == null) return "";
        StringBuilder b = new StringBuilder(d.getXVals().toString());
        List<String> sets = new ArrayList<>();
        for (IDataSet<?> s : d.getDataSets()) {
            StringBuilder e = new StringBuilder(" " + s.getLabel() + "=");
            // Writes x index and value per entry, the value cast to long so fractions are cut off.
            // For example, a set labelled A holding 5.7 at index 0 gives " A=0:5,".
            for (int i = 0; i < s.getEntryCount(); i++) e.append(s.getEntryForIndex(i).getXIndex()).append(':').append((long) s.getEntryForIndex(i).getVal()).append(',');
            sets.add(e.toString());
        }
        // Sorting the per-set strings makes the result independent of the order in which the chart
        // holds its data sets.
        Collections.sort(sets);
        return b.append(String.join("", sets)).toString();
    }

    /**
     * The first four characters of today's Persian short date, that is the Persian year.
     */
    static String year() { return c_Date.b_Today(c_Date.e_DateType.Persian, c_Date.e_DateFormat.ShortDate).substring(0, 4); }

    @Test
    public void menuCountsSponsorTapsSteelIndexAndAbout() throws Exception {
        login();
        cAT_Menu_act m = menu();
        View btn = m.findViewById(R.id.lblSupplierCount);
        // Waits both for the supplier count and for the slider to have pages, since the slide
        // images are clicked on the first page.
        until(() -> text(m, R.id.lblSupplierCount).equals("3 شرکت") && ((ViewPager) m.findViewById(R.id.pgr_Slider)).getChildCount() > 0);
        View page = ((ViewPager) m.findViewById(R.id.pgr_Slider)).getChildAt(0);
        int from = server.requests().size();
        for (int id : new int[]{R.id.SlideImage, R.id.SlideImage2, R.id.SlideImage3}) page.findViewById(id).performClick();
        String q = "/api/IspaCompanyList?tMDId61_Region=null&tDataComboId1=null&cuName=null&Id=";
        // Only the first two slides must ask for their company, and the third id must never be
        // requested.
        waitFor(() -> asked(from, q + "20908") && asked(from, q + "21054"));
        assertFalse(asked(from, q + "21200"));
        assertNotNull(dialog(cCompanyDetail_dlg.class));
        // The same view serves as the click argument for both handlers, since only the handler
        // called is checked.
        m.a_btnSteelIndex_Click(btn);
        assertEquals("این قسمت در نسخه های بعدی ارائه می گردد.", toast());
        m.a_btnAboutAtlas_click(btn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof cSysAbout_dlg);
    }

    @Test
    public void companyListThroughLoginFiltersAndOpensDetail() throws Exception {
        // No login() here, so the first click below goes through the login dialog like a user
        // would.
        cAT_Menu_act m = menu();
        shadowOf(m.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View btn = m.findViewById(R.id.lbtCompanyCount);
        m.a_btnCompany_Click(btn);
        cLogin_dlg l = dialog(cLogin_dlg.class);
        ((TextView) l.findViewById(R.id.txtuser)).setText("test");
        ((TextView) l.findViewById(R.id.txtpass)).setText("1234");
        l.findViewById(R.id.btnenter).performClick();
        // The toast is shown once the companies fetched after login are stored, so the count can
        // be checked next.
        waitFor(() -> "اطلاعات شرکت ها بروز گردید".equals(toast()));
        assertEquals("tok-test-1", c_PublicVariables.a_Token);
        assertEquals(4, cCompany.a_getCount(m));
        // A second click with a token set opens the list instead of the login dialog.
        m.a_btnCompany_Click(btn);
        cCompanyList_dlg d = dialog(cCompanyList_dlg.class);
        AdapterView<?> g = d.findViewById(R.id.grd);
        assertEquals(Arrays.asList(ZOB, KHUZ, ISFAHAN, TEHRAN), column(g, R.id.lbtcName));
        // The filter narrows the grid in place to two of the four companies.
        d.findViewById(R.id.btnNavard).performClick();
        assertEquals(Arrays.asList(ZOB, TEHRAN), column(g, R.id.lbtcName));
        int from = server.requests().size();
        // Row 1 of the filtered grid is TEHRAN, so its detail request must carry that company's id
        // and its dialog must show its name.
        rows(g).get(1).findViewById(R.id.pnlbtn).performClick();
        cCompanyDetail_dlg det = dialog(cCompanyDetail_dlg.class);
        waitFor(() -> text(det, R.id.lbtCompanyName).equals(TEHRAN));
        assertTrue(asked(from, "/api/IspaCompanyList?tMDId61_Region=null&tDataComboId1=null&cuName=null&Id=21054"));
    }

    @Test
    public void companyDetailFieldsNotificationSwitchWebsiteAndForms() throws Exception {
        login();
        cAT_Menu_act m = menu();
        // Stores the companies directly, without the login dialog, before the detail dialog is
        // built by hand.
        cMethod.a_UpdateCompany(m);
        waitFor(() -> cCompany.a_getCount(m) == 4);
        cCompanyDetail_dlg d = new cCompanyDetail_dlg(m, "20908", "");
        d.show();
        waitFor(() -> text(d, R.id.lbtCompanyName).equals(ISFAHAN) && ((AdapterView<?>) d.findViewById(R.id.grdTabs)).getAdapter() != null);
        assertEquals("ظرفیت: 2.5 میلیون تن", text(d, R.id.lbtCapacity2));
        assertEquals("محصولات: تختال، ورق گرم، شمش", text(d, R.id.lbtcDes));
        assertEquals("021-88880000", text(d, R.id.lbtcTel2));
        assertEquals(View.GONE, d.findViewById(R.id.lbtcFax2).getVisibility());
        List<Integer> shown = new ArrayList<>();
        for (int id : new int[]{R.id.pnlKore, R.id.pnlKore_c, R.id.pnlGondole, R.id.pnlGondole_c, R.id.pnlKons, R.id.pnlKons_c,
                R.id.pnlEhya, R.id.pnlEhya_c, R.id.pnlZob, R.id.pnlZob_c, R.id.pnlNavard, R.id.pnlNavard_c})
            if (d.findViewById(id).getVisibility() == View.VISIBLE) shown.add(id);
        // Of the twelve plain and _c panels, exactly these five must be visible, in this order.
        assertEquals(Arrays.asList(R.id.pnlGondole, R.id.pnlKons, R.id.pnlEhya, R.id.pnlZob, R.id.pnlNavard_c), shown);
        d.findViewById(R.id.schGetNotif).performClick();
        // Clicking the switch stores "1" as the company's notification flag.
        assertEquals("1", cCompany.a_getCuGetNotif(m, "20908"));
        d.findViewById(R.id.lbtcWeb).performClick();
        Intent web = shadowOf(m).getNextStartedActivity();
        assertEquals(cWebView_act.class.getName(), web.getComponent().getClassName());
        // The site link is taken relative to the server root: "/api" is cut from the API address
        // and "/Files/site.html" appended.
        assertEquals(server.url().replace("/api", "") + "/Files/site.html", web.getStringExtra("a_URL"));
        assertEquals(Arrays.asList("محصولات و وضعیت خطوط", "اطلاعات عمومی", "نمودار تولید و صادرات", "ظرفیت تولید", "بومی سازی"),
                column((AdapterView<?>) d.findViewById(R.id.grdTabs), R.id.btnTitle));
    }

    static cCompanyDetail_dlg detail(cAT_Menu_act m, String company) throws Exception {
        cCompanyDetail_dlg d = new cCompanyDetail_dlg(m, company, "");
        d.show();
        // Both a tabs adapter and a non-empty company name are needed, since the tests tap tabs
        // and compare fields right after.
        waitFor(() -> ((AdapterView<?>) d.findViewById(R.id.grdTabs)).getAdapter() != null && !text(d, R.id.lbtCompanyName).isEmpty());
        return d;
    }

    /** Taps a form button of the detail dialog and returns the company data dialog it opens. */
    static cCompanyData_dlg tap(cCompanyDetail_dlg d, int tab) throws Exception {
        // Records the newest data dialog before the tap; because dialog() returns the newest one,
        // the wait ends once a new dialog is shown.
        cCompanyData_dlg before = dialog(cCompanyData_dlg.class);
        rows((AdapterView<?>) d.findViewById(R.id.grdTabs)).get(tab).findViewById(R.id.pnlBtnData).performClick();
        waitFor(() -> dialog(cCompanyData_dlg.class) != before);
        return dialog(cCompanyData_dlg.class);
    }

    @Test
    public void companyDataCardsPdfAndCapacity() throws Exception {
        login();
        cAT_Menu_act m = menu();
        cCompanyDetail_dlg d = detail(m, "20908");
        cCompanyData_dlg c = tap(d, 1);
        assertEquals("اطلاعات عمومی", text(c, R.id.lbtodTitle));
        AdapterView<?> g = c.findViewById(R.id.grd);
        // Numbers arrive formatted with thousands separators here, whereas the data detail dialog
        // further down shows the same year and staff count unformatted.
        assertEquals(Arrays.asList("سال تاسیس : 1,350", "گواهینامه : ISO 9001"), column(g, R.id.lbtTitle));
        View card = rows(g).get(0);
        assertEquals("تعداد کارکنان : 12,000", text(card, R.id.lbtDes));
        assertTrue(texts(card).contains("مدیرعامل : مهندس نمونه"));
        android.view.ViewGroup details = card.findViewById(R.id.pnlCDataDetail);
        // The second child of the card's detail panel opens the PDF in an outside viewer, and its
        // address is resolved against the server root like the site link.
        details.getChildAt(1).performClick();
        Intent pdf = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(server.url().replace("/api", "") + "/Files/book.pdf", pdf.getDataString());
        // Tab 3 opens the capacity form, and its first description carries the capacity text.
        assertEquals("ظرفیت اسمی : 2.5 میلیون تن", column((AdapterView<?>) tap(d, 3).findViewById(R.id.grd), R.id.lbtDes).get(0));
    }

    @Test
    public void productionChartOfForm33() throws Exception {
        login();
        cAT_Menu_act m = menu();
        cCompanyData_dlg c = tap(detail(m, "20908"), 2);
        assertEquals(Arrays.asList("محصول : تختال", "محصول : شمش"), column((AdapterView<?>) c.findViewById(R.id.grd), R.id.lbtTitle));
        View chart = c.findViewById(R.id.lineChart);
        waitFor(() -> !chart(chart).isEmpty());
        assertEquals(View.VISIBLE, chart.getVisibility());
        // Two years of x labels, with one data set per product, as flattened by chart().
        assertEquals("[1402, 1403] تختال=0:1400000,1:1450000, شمش=0:900000,1:950000,", chart(chart));
    }

    @Test
    public void chartReportsOfTheYearAndCapacityReport() throws Exception {
        login();
        cAT_ChartReport_act r = Robolectric.buildActivity(cAT_ChartReport_act.class).setup().get();
        AdapterView<?> g = r.findViewById(R.id.grdReports);
        waitFor(() -> g.getAdapter() != null);
        c_Spinner years = r.findViewById(R.id.spiYear);
        // The year spinner holds one entry per year after 1396; for a current year of 1403 that is
        // 1403 - 1396 = 7 entries, with the current year selected.
        assertEquals(Integer.parseInt(year()) - 1396, years.getAdapter().getCount());
        assertEquals(year(), years.a_getSelectedId());
        assertEquals(Arrays.asList("تولید ماهانه فولاد خام", "روند صادرات فولاد", "گزارش تصویری"), column(g, R.id.lbtTitle));
        List<View> rows = rows(g);
        // Each report loads its chart or pictures only after its detail panel is opened, so all
        // three are opened before waiting.
        for (View row : rows) row.findViewById(R.id.pnlShowDetail).performClick();
        waitFor(() -> !chart(rows.get(0).findViewById(R.id.barchart)).isEmpty() && !chart(rows.get(1).findViewById(R.id.lineChart)).isEmpty()
                && ((android.view.ViewGroup) rows.get(2).findViewById(R.id.pnlPics)).getChildCount() > 0);
        assertEquals("[01, 02, 03] cdValue2=0:2500,1:2650,2:2700,", chart(rows.get(0).findViewById(R.id.barchart)));
        assertEquals("[01, 02, 03] cdValue2=0:800,1:760,2:910,", chart(rows.get(1).findViewById(R.id.lineChart)));
        assertEquals(Arrays.asList("اینفوگرافیک تولید", "اینفوگرافیک صادرات"), texts(rows.get(2).findViewById(R.id.pnlPics)));
        r.findViewById(R.id.btnCapReport).performClick();
        cCapReport_dlg cap = dialog(cCapReport_dlg.class);
        AdapterView<?> cg = cap.findViewById(R.id.grdReports);
        waitFor(() -> cg.getAdapter() != null);
        assertEquals(Arrays.asList("اصفهان", "تهران", "خوزستان"), column(cg, R.id.lbtRegion));
        assertEquals("3.3 م تن", text(rows(cg).get(0), R.id.lbtZob));
        // Kept so the wait below can tell when the count button has put a new adapter in place.
        Object first = cg.getAdapter();
        cap.findViewById(R.id.btnCapCount).performClick();
        waitFor(() -> cg.getAdapter() != first);
        assertEquals("2", text(rows(cg).get(0), R.id.lbtZob));
    }

    @Test
    public void internalProductionFiltersAndDetails() throws Exception {
        login();
        cAT_InternalPro_act a = Robolectric.buildActivity(cAT_InternalPro_act.class).setup().get();
        AdapterView<?> g = a.findViewById(R.id.grd);
        AdapterView<?> spi = a.findViewById(R.id.spiCustomerId);
        waitFor(() -> spi.getAdapter() != null && g.getAdapter().getCount() == 3);
        ((TextView) a.findViewById(R.id.txtcuName)).setText("LC-102");
        assertEquals(Collections.singletonList("وضعیت : نمونه سازی"), column(g, R.id.lbtDes));
        ((TextView) a.findViewById(R.id.txtcuName)).setText("");
        spi.setSelection(2);
        // A spinner selection is applied on a later layout pass, so until() is used to move the
        // clock forward.
        until(() -> g.getAdapter().getCount() == 1);
        assertEquals("نام واحد فولادی : ذوب آهن آزمایشی", column(g, R.id.lbtTitle).get(0));
        spi.setSelection(1);
        until(() -> g.getAdapter().getCount() == 2);
        rows(g).get(0).findViewById(R.id.pnlShowDetail).performClick();
        View row = rows(g).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pnlCDataDetail).getVisibility());
        assertEquals(Arrays.asList("کد : LC-101", "سازنده : ماشین سازی نمونه"), texts(row.findViewById(R.id.pnlCDataDetail)));
        // The panel holds three children, but texts() skips hidden or empty views, so only two
        // give text.
        assertEquals(3, ((android.view.ViewGroup) row.findViewById(R.id.pnlCDataDetail)).getChildCount());
    }

    @Test
    public void supplierListFromMenuFiltersExpandsAndOpensWebsite() throws Exception {
        login();
        cAT_Menu_act m = menu();
        // The supplier activity reads the cached list, so the menu must have filled it first.
        waitFor(() -> cVariables.a_Supplierist.size() == 3);
        m.a_btnSupplier_Click(m.findViewById(R.id.lblSupplierCount));
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(cAT_SupplierList_act.class.getName(), i.getComponent().getClassName());
        cAT_SupplierList_act s = Robolectric.buildActivity(cAT_SupplierList_act.class, i).setup().get();
        AdapterView<?> g = s.findViewById(R.id.grd);
        assertEquals(Arrays.asList("نسوز پارس نمونه", "ماشین سازی نمونه", "مهندسی فولاد آزمایشی"), column(g, R.id.lbtcuName));
        View row = rows(g).get(0);
        int from = server.requests().size();
        row.findViewById(R.id.pnlShowDetail).performClick();
        waitFor(() -> text(row, R.id.lbtPrDes).equals("تولید کننده انواع آجر نسوز برای کوره های قوس الکتریکی"));
        // Opening a supplier's detail must fetch both its virtual form and a form token.
        assertTrue(asked(from, "/api/VirtualForms/Customer/21200") && asked(from, "/api/ISPA_VFToken?codId=5101"));
        // The row is built again, because the pictures show only in a view bound after the detail
        // has loaded.
        View again = rows(g).get(0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.pic1).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.pic2).getVisibility());
        again.findViewById(R.id.lbtWeb).performClick();
        Intent web = shadowOf(s).getNextStartedActivity();
        assertEquals(cWebView_act.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url().replace("/api", "") + "/Files/site.html", web.getStringExtra("a_URL"));
        s.findViewById(R.id.btnShowFilterDetail).performClick();
        AdapterView<?> region = s.findViewById(R.id.spiRegionId);
        until(() -> region.getAdapter() != null);
        ((c_Spinner) region).a_SetValue("2035");
        until(() -> g.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("ماشین سازی نمونه", "مهندسی فولاد آزمایشی"), column(g, R.id.lbtcuName));
        c_Spinner category = s.findViewById(R.id.spitMdId66_2435);
        until(() -> category.getAdapter() != null);
        category.a_SetValue("2441");
        until(() -> g.getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("ماشین سازی نمونه"), column(g, R.id.lbtcuName));
    }

    @Test
    public void circularsNewestFirstSearchOpenAndHighlight() throws Exception {
        login();
        cST_Paper_act p = Robolectric.buildActivity(cST_Paper_act.class).setup().get();
        AdapterView<?> g = p.findViewById(R.id.grd);
        waitFor(() -> g.getAdapter() != null);
        // Circulars are listed newest first; row 1's title opens its PDF in an outside viewer.
        assertEquals(Arrays.asList("آیین نامه استاندارد میلگرد", "بخشنامه صادرات محصولات فولادی"), column(g, R.id.lbtnTitle));
        rows(g).get(1).findViewById(R.id.lbtnTitle).performClick();
        Intent open = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.url().replace("/api", "") + "/Files/book.pdf", open.getDataString());
        ((TextView) p.findViewById(R.id.txtSearch)).setText("بخشنامه");
        assertEquals(Collections.singletonList("بخشنامه صادرات محصولات فولادی"), column(g, R.id.lbtnTitle));
        // With a tCDataId extra the screen lists only that record.
        cST_Paper_act one = Robolectric.buildActivity(cST_Paper_act.class, new Intent().putExtra("tCDataId", "145191")).setup().get();
        AdapterView<?> g1 = one.findViewById(R.id.grd);
        waitFor(() -> g1.getAdapter() != null);
        assertEquals(Collections.singletonList("بخشنامه صادرات محصولات فولادی"), column(g1, R.id.lbtnTitle));
    }

    @Test
    public void dataDetailDialogShowsTheRecord() throws Exception {
        login();
        Activity a = Robolectric.buildActivity(cAT_Menu_act.class).setup().get();
        cDataDetail_dlg d = new cDataDetail_dlg(a, "50021");
        d.show();
        waitFor(() -> !text(d, R.id.lbtTitle).isEmpty());
        // Values here are shown unformatted, unlike the thousands separators of the company data
        // cards.
        assertEquals("سال تاسیس : 1350", text(d, R.id.lbtTitle));
        assertEquals("اطلاعات عمومی", text(d, R.id.lbtodTitle));
        assertEquals(ISFAHAN, text(d, R.id.lbtcuName));
        assertEquals("تعداد کارکنان : 12000", text(d, R.id.lbtDes));
        assertEquals(Arrays.asList("مدیرعامل : مهندس نمونه", "کاتالوگ", "تصویر"), texts(d.findViewById(R.id.pnlCDataDetail)));
    }

    static List<HashMap<String, Object>> list(String json, boolean show) { return com.lanvarel.aradlibrary.Public.c_ArrayUtil.a_cnvJString2List(json, false, show); }

    @Test
    public void rowsWithoutFilledDetailsBindAndTheFirstDetailShows() throws Exception {
        cAT_InternalPro_act a = Robolectric.buildActivity(cAT_InternalPro_act.class).setup().get();
        String head = "{\"cuName\":\"A\",\"odLanguage1\":\"fa\",\"odLabel1\":\"\",\"odLabel2\":\"وضعیت\",\"cdValue2_txt\":\"x\",\"odLanguage2\":\"fa\",\"DetailedForm\":";
        String entry = "{\"oddLabel\":\"کد\",\"oddLanguage\":\"fa\",\"tDataTypeId_Type\":\"\",\"cddValue_txt\":";
        // Three rows: one whose detail value is empty, one whose DetailedForm is null, and one
        // with a filled detail. Row 2 is flagged as shown so its detail panel is filled.
        List<HashMap<String, Object>> l = list("[" + head + "[" + entry + "\"\"}]}," + head + "null}," + head + "[" + entry + "\"LC-9\"}]}]", true);
        l.get(2).put("show", true);
        AdapterView<?> g = a.findViewById(R.id.grd);
        android.widget.Adapter ad = a.a_getCData_adp(l);
        assertNotNull(ad.getView(0, null, g));
        assertNotNull(ad.getView(1, null, g));
        // Label and value are joined with " : ". The first two rows only need to bind without
        // failing.
        assertEquals(Collections.singletonList("کد : LC-9"), texts(ad.getView(2, null, g).findViewById(R.id.pnlCDataDetail)));
    }

    @Test
    public void aRecycledRowDropsTheDescriptionOfAnother() throws Exception {
        login();
        menu();
        waitFor(() -> cVariables.a_Supplierist.size() == 3);
        cAT_SupplierList_act s = Robolectric.buildActivity(cAT_SupplierList_act.class).setup().get();
        AdapterView<?> g = s.findViewById(R.id.grd);
        View row = rows(g).get(0);
        // Row 0 is expanded and its description loaded before the same view is reused for row 1.
        row.findViewById(R.id.pnlShowDetail).performClick();
        waitFor(() -> !text(row, R.id.lbtPrDes).isEmpty());
        // Binding row 1 into the view that held row 0 must clear the description instead of
        // keeping row 0's text.
        assertEquals("", text(g.getAdapter().getView(1, row, g), R.id.lbtPrDes));
    }

    @Test
    public void circularWithoutFileOrWithShortUrlBinds() throws Exception {
        login();
        cST_Paper_act p = Robolectric.buildActivity(cST_Paper_act.class).setup().get();
        String head = "{\"Id\":1,\"cdValue1_txt\":\"T\",\"cdValue2_txt\":\"D\",\"DetailedForm\":";
        // Rows with an empty file value, a null DetailedForm and a two-character value must all
        // bind and show their title.
        List<HashMap<String, Object>> l = list("[" + head + "[{\"cddValue_txt\":\"\"}]}," + head + "null}," + head + "[{\"cddValue_txt\":\"ab\"}]}]", false);
        AdapterView<?> g = p.findViewById(R.id.grd);
        android.widget.Adapter ad = p.a_getAdapter(l);
        for (int i = 0; i < 3; i++) assertEquals("T", text(ad.getView(i, null, g), R.id.lbtnTitle));
    }

    @Test
    public void formTagsSymbolsAndCardsOfOrdinaryRows() throws Exception {
        login();
        cAT_Menu_act m = menu();
        cCompanyDetail_dlg d = detail(m, "20908");
        AdapterView<?> tabs = d.findViewById(R.id.grdTabs);
        List<HashMap<String, Object>> t = list("[{\"Id\":18,\"Checked\":\"true\",\"odTitle\":\"a\",\"tCustomerODataId\":5018},"
                + "{\"Id\":8,\"Checked\":\"true\",\"odTitle\":\"b\",\"tCustomerODataId\":5008},{\"Id\":33,\"Checked\":\"true\",\"odTitle\":\"c\",\"tCustomerODataId\":5033}]", false);
        // Forms go in ordered 18, 8, 33, yet position 2 carries the tag of form 8, so the tab
        // adapter does not keep the input order.
        assertEquals("5008", d.a_getTabAdapter(t).getView(2, null, tabs).findViewById(R.id.pnlBtnData).getTag(R.integer.at_cubtnTag1));
        // Built by hand so its adapter can be fed the rows below without a server call.
        cCompanyData_dlg c = new cCompanyData_dlg(m, "", null, "t", "", R.color.btnred, R.drawable.ic_factory2, "", "");
        String head = "{\"Id\":1,\"tODataId\":5,\"cdValue1\":\"10\",\"cdValue1_txt\":\"x\",\"odLabel1\":\"a\",\"odLanguage1\":\"fa\",\"odLabel2\":\"\",\"DetailedForm\":";
        String entry = "{\"oddLabel\":\"f\",\"oddLanguage\":\"fa\",";
        // Rows: detail 10092 with a value, detail 10300 without one, a null DetailedForm, and
        // detail 10300 of type "9" with a two-character value.
        List<HashMap<String, Object>> l = list("[" + head + "[" + entry + "\"tODataDetailId\":10092,\"cddValue\":\"45\",\"cddValue_txt\":\"v\",\"tDataTypeId_Type\":\"\"}]},"
                + head + "[" + entry + "\"tODataDetailId\":10300,\"cddValue_txt\":\"v\",\"tDataTypeId_Type\":\"\"}]}," + head + "null},"
                + head + "[" + entry + "\"tODataDetailId\":10300,\"cddValue_txt\":\"ab\",\"tDataTypeId_Type\":\"9\"}]}]", true);
        AdapterView<?> g = c.findViewById(R.id.grd);
        android.widget.Adapter ad = c.a_getCData_adp(l);
        View v = ad.getView(0, null, g);
        assertNotNull(v.findViewById(R.id.pnlSymbol).getBackground());
        // Reusing row 0's view for row 1 must drop the symbol background that row 0 set.
        assertNull(ad.getView(1, v, g).findViewById(R.id.pnlSymbol).getBackground());
        assertNotNull(ad.getView(2, null, g));
        assertNotNull(ad.getView(3, null, g));
    }
}
