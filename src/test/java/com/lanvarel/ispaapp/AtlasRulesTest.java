/*
 * Checks the rules under the Atlas screens against fixed test data. It covers the company-list
 * dialog's category, name and region filters, the same dialog locked to a region target, the
 * theme, capacity-text and detail-field helpers in cMethod, and the chart report's year switching
 * and narrowing by an FKId extra. The list helper shows the dialog and settles the main looper
 * before any filter is touched. names then reads the grid's name column in row order, so every
 * assertion compares ordered lists. The expected names are constants shared with AtlasJobsTest.
 */
package com.lanvarel.ispaapp;

import static com.lanvarel.ispaapp.AtlasJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Views.c_Spinner;
import com.lanvarel.ispaapp.ui.ActivityList.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.*;

/** The rules the Atlas jobs rest on: list filters, region targets, themes, capacity text, detail fields, report years. */
public class AtlasRulesTest extends AppTestBase {
    /**
     * Runs before each test: clean() first, then login(), so the login happens on the cleared
     * state.
     */
    @Before
    public void reset() { clean(); login(); }

    /**
     * Pass "" for the unrestricted list or a target region id to lock the dialog to that region;
     * waits until the region spinner has an adapter before returning.
     */
    static cCompanyList_dlg list(String region) throws Exception {
        cCompanyList_dlg d = new cCompanyList_dlg(menu(), region);
        d.show();
        AdapterView<?> s = d.findViewById(R.id.spiRegionId);
        until(() -> s.getAdapter() != null);
        // Idling 100 ms runs main-looper tasks posted during loading, so the caller reads a
        // settled grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return d;
    }

    /**
     * Reads the lbtcName text of every grid row, top to bottom.
     */
    static List<String> names(cCompanyList_dlg d) { return column((AdapterView<?>) d.findViewById(R.id.grd), R.id.lbtcName); }

    @Test
    public void companyListCategoryNameAndRegionFilters() throws Exception {
        cCompanyList_dlg d = list("");
        // Each case is a button id followed by the names expected after clicking it; an id alone,
        // as for btnKons_c, expects an empty list. All cases run in sequence on one dialog with no
        // reset between them.
        Object[][] cases = {{R.id.btnGondole, ISFAHAN}, {R.id.btnGondole_c, KHUZ}, {R.id.btnKons, KHUZ, ISFAHAN}, {R.id.btnKons_c},
                {R.id.btnEhya, KHUZ, ISFAHAN}, {R.id.btnEhya_c}, {R.id.btnZob, ZOB, KHUZ, ISFAHAN}, {R.id.btnZob_c},
                {R.id.btnNavard, ZOB, TEHRAN}, {R.id.btnNavard_c, ISFAHAN}};
        for (Object[] c : cases) {
            d.findViewById((Integer) c[0]).performClick();
            // subList(1, length) drops the id, so {btnZob, ZOB, KHUZ, ISFAHAN} expects [ZOB, KHUZ,
            // ISFAHAN] and {btnEhya_c} expects [].
            assertEquals(Arrays.asList(c).subList(1, c.length), names(d));
        }
        ((TextView) d.findViewById(R.id.txtcuName)).setText("میلگرد");
        assertEquals(Collections.singletonList(ZOB), names(d));
        ((TextView) d.findViewById(R.id.txtcuName)).setText("تهران");
        assertEquals(Collections.singletonList(TEHRAN), names(d));
        ((c_Spinner) d.findViewById(R.id.spiRegionId)).a_SetValue("2040");
        until(() -> names(d).equals(Collections.singletonList(KHUZ)));
        // btnAll must clear the category, name and region filters together, bringing back all four
        // names in order.
        d.findViewById(R.id.btnAll).performClick();
        assertEquals(Arrays.asList(ZOB, KHUZ, ISFAHAN, TEHRAN), names(d));
    }

    @Test
    public void regionTargetListsOnlyThatRegion() throws Exception {
        // With the dialog locked to the region from a_getTargetRegionId(7), only ZOB and ISFAHAN
        // are listed.
        cCompanyList_dlg d = list(cMethod.a_getTargetRegionId(7));
        assertEquals(Arrays.asList(ZOB, ISFAHAN), names(d));
        assertEquals(View.GONE, d.findViewById(R.id.pnlRegion).getVisibility());
        // Only the first row is checked, but its region label must be hidden because every row
        // shares the one region.
        assertEquals(View.GONE, rows((AdapterView<?>) d.findViewById(R.id.grd)).get(0).findViewById(R.id.lbtcRegion).getVisibility());
        // The category filter still works inside the region: btnNavard gives only ZOB here,
        // against ZOB and TEHRAN in the unrestricted list.
        d.findViewById(R.id.btnNavard).performClick();
        assertEquals(Collections.singletonList(ZOB), names(d));
        // btnAll goes back to the region's own list, not to all four, so the region lock outlives
        // the reset.
        d.findViewById(R.id.btnAll).performClick();
        assertEquals(Arrays.asList(ZOB, ISFAHAN), names(d));
    }

    @Test
    public void formThemes() {
        // A theme is a map keyed by form id, read through the keys a_BackResId, a_IconResId and
        // a_TextColorResId.
        HashMap<String, Object> t = cMethod.a_getODataTheme("8");
        assertEquals(Arrays.asList(R.drawable.drw_menushape0, R.drawable.ic_factory2, R.color.btnred),
                Arrays.asList(t.get("a_BackResId"), t.get("a_IconResId"), t.get("a_TextColorResId")));
        // Form "19" differs from "8" in its background only, which is the gold variant.
        assertEquals(R.drawable.drw_menushape0_gold, cMethod.a_getODataTheme("19").get("a_BackResId"));
        // Form "90" uses a colour resource as its background instead of a shape drawable.
        t = cMethod.a_getODataTheme("90");
        assertEquals(Arrays.asList(R.color.btnblue, R.drawable.ic_atlas_c, R.color.c_white),
                Arrays.asList(t.get("a_BackResId"), t.get("a_IconResId"), t.get("a_TextColorResId")));
    }

    @Test
    public void capacityText() {
        // 2500000 becomes "2.5" plus the long unit word and a trailing space; passing true as the
        // second argument gives the short unit form instead.
        assertEquals("2.5 میلیون تن ", cMethod.a_CapacityText(2500000));
        assertEquals("2.5 م تن ", cMethod.a_CapacityText(2500000L, true));
        // A numeric String is accepted too, and a whole result such as 350 shows no decimal.
        assertEquals("350 هزار تن ", cMethod.a_CapacityText("350000"));
        assertEquals("1.5 هـ تن ", cMethod.a_CapacityText(1500, true));
        // Below the first unit, 999 comes back bare with no unit and no trailing space; both ""
        // and null give "".
        assertEquals("999", cMethod.a_CapacityText(999));
        assertEquals("", cMethod.a_CapacityText(""));
        assertEquals("", cMethod.a_CapacityText(null, true));
    }

    @Test
    public void addDetailFieldCopiesChosenDetailsAndDropsRowsWithoutForm() {
        // Two rows: 1402 holds three detail entries, the last with no oddLabel, and 1403 has a
        // null DetailedForm.
        List<HashMap<String, Object>> rows = c_ArrayUtil.a_cnvJString2List("[{\"cdValue1\":\"1402\",\"DetailedForm\":["
                + "{\"tODataDetailId\":10122,\"oddLabel\":\"تولید\",\"cddValue_txt\":\"5\"},{\"tODataDetailId\":10124,\"oddLabel\":\"صادرات\",\"cddValue_txt\":\"2\"},"
                + "{\"tODataDetailId\":10126,\"cddValue_txt\":\"7\"}]},{\"cdValue1\":\"1403\",\"DetailedForm\":null}]", false, true);
        // Ids and field names pair by index: 10122 goes to a_Tolid and 10124 to a_Sader.
        List<HashMap<String, Object>> out = cMethod.a_AddDetailField(rows, new int[]{10122, 10124}, new String[]{"a_Tolid", "a_Sader"});
        // The 1403 row, whose DetailedForm is null, is dropped, so only one row remains.
        assertEquals(1, out.size());
        // Each chosen detail puts its value under the field name and its label under the name plus
        // "_label".
        assertEquals(Arrays.asList("5", "تولید", "2"), Arrays.asList(out.get(0).get("a_Tolid"), out.get(0).get("a_Tolid_label"), out.get(0).get("a_Sader")));
        // Detail 10126 was not asked for, so its value "7" is not copied anywhere in the row.
        assertFalse(out.get(0).containsValue("7"));
    }

    @Test
    public void reportChartsFollowTheChosenYear() throws Exception {
        cAT_ChartReport_act r = Robolectric.buildActivity(cAT_ChartReport_act.class).setup().get();
        AdapterView<?> g = r.findViewById(R.id.grdReports);
        until(() -> g.getAdapter() != null);
        List<View> now = rows(g);
        // Row 0 holds the bar chart and row 2 the picture panel; both are opened in the current
        // year first.
        now.get(0).findViewById(R.id.pnlShowDetail).performClick();
        now.get(2).findViewById(R.id.pnlShowDetail).performClick();
        // Waits for both the chart data and the pictures, so the year switch starts from a fully
        // loaded report.
        until(() -> !chart(now.get(0).findViewById(R.id.barchart)).isEmpty() && ((ViewGroup) now.get(2).findViewById(R.id.pnlPics)).getChildCount() > 0);
        // Each case is a year, the expected chart text and the expected picture caption; the first
        // year is year() minus one, e.g. "1403" gives "1402". For "1397" the chart is empty and
        // the null caption expects no pictures.
        for (String[] y : new String[][]{{"" + (Integer.parseInt(year()) - 1), "[12] cdValue2=0:2400,", "اینفوگرافیک سالانه"}, {"1397", "", null}}) {
            // The old adapter is kept so the wait can tell when the year change has replaced it.
            Object old = g.getAdapter();
            ((c_Spinner) r.findViewById(R.id.spiYear)).a_SetValue(y[0]);
            until(() -> g.getAdapter() != old);
            List<View> rows = rows(g);
            // The details are opened again because the new adapter builds new row views.
            rows.get(0).findViewById(R.id.pnlShowDetail).performClick();
            rows.get(2).findViewById(R.id.pnlShowDetail).performClick();
            // y[0], the year, is used as the failure message.
            assertEquals(y[0], y[1], chart(rows.get(0).findViewById(R.id.barchart)));
            assertEquals(y[2] == null ? Collections.emptyList() : Collections.singletonList(y[2]), texts(rows.get(2).findViewById(R.id.pnlPics)));
        }
    }

    @Test
    public void reportFromNotificationNarrowsToItsRecord() throws Exception {
        // FKId "6003" must narrow the list to its single report and hide btnCapReport.
        cAT_ChartReport_act r = Robolectric.buildActivity(cAT_ChartReport_act.class, new Intent().putExtra("FKId", "6003")).setup().get();
        AdapterView<?> g = r.findViewById(R.id.grdReports);
        until(() -> g.getAdapter() != null);
        assertEquals(Collections.singletonList("روند صادرات فولاد"), column(g, R.id.lbtTitle));
        assertEquals(View.GONE, r.findViewById(R.id.btnCapReport).getVisibility());
    }
}
