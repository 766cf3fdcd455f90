/*
 * Robolectric tests of the library's helpers against fixed inputs. Rows are built with
 * LibraryJobsTest.row and read back with col, which turns each value into text, so Integer and
 * String forms compare alike and a missing key reads "null". The Persian calendar is checked
 * against ICU's Persian calendar over many years. Call-log tests put a provider under the CallLog
 * authority through serveCallLog, and sound tests hook ShadowMediaPlayer to capture each player
 * the helpers create. One test changes the default time zone and restores it in finally.
 */
package com.lanvarel.aradlibrary;

import static com.lanvarel.aradlibrary.LibraryJobsTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.icu.util.ULocale;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.util.Base64;

import com.lanvarel.aradlibrary.Charts.c_BarChart;
import com.lanvarel.aradlibrary.Charts.c_Chart;
import com.lanvarel.aradlibrary.Charts.c_LineChart;
import com.lanvarel.aradlibrary.Classes.PersianCalendar;
import com.lanvarel.aradlibrary.Classes.c_Region;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Call;
import com.lanvarel.aradlibrary.Public.c_Date;
import com.lanvarel.aradlibrary.Public.c_Drawable;
import com.lanvarel.aradlibrary.Public.c_Image;
import com.lanvarel.aradlibrary.Public.c_Number;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_SqlHelper;
import com.lanvarel.aradlibrary.Public.c_Sound;
import com.lanvarel.aradlibrary.Public.c_String;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The rules the library jobs rest on: list filters, sort and pivot, formats, the Persian date, spinner filling, media helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /**
     * Wraps the rows in an ArrayList, because Arrays.asList alone is fixed-size and the tests add
     * and remove rows.
     */
    static List<HashMap<String, Object>> list(HashMap<String, Object>... rows) { return new ArrayList<>(Arrays.asList(rows)); }

    /**
     * String.valueOf makes 5 and "5" both read "5", and a missing key reads "null".
     */
    static List<String> col(List<HashMap<String, Object>> l, String k) {
        List<String> out = new ArrayList<>();
        for (HashMap<String, Object> r : l) out.add(String.valueOf(r.get(k)));
        return out;
    }

    /**
     * Three rows that mix Integer and String for Id and cRegionId, with an empty cDes on the
     * first.
     */
    static List<HashMap<String, Object>> companies() {
        return list(row("Id", 5, "cRegionId", 2031, "cuName", "Mobarakeh Steel", "cDes", ""),
                row("Id", "6", "cRegionId", "2035", "cuName", "Tehran Pipe", "cDes", "pipe"),
                row("Id", 7, "cRegionId", 2031, "cuName", "Isfahan Steel", "cDes", "rail"));
    }

    @Test
    public void listFiltersCompareTextForms() {
        List<HashMap<String, Object>> l = companies();
        // Filters compare text forms, so "2031" matches Integer 2031 and Integer 2035 matches
        // "2035".
        assertEquals(Arrays.asList("5", "7"), col(c_ArrayUtil.a_ListFilter(l, "cRegionId", "2031"), "Id"));
        assertEquals(Arrays.asList("6"), col(c_ArrayUtil.a_ListFilter(l, "cRegionId", 2035), "Id"));
        // With two key/value pairs, a row must match both.
        assertEquals(Arrays.asList("7"), col(c_ArrayUtil.a_ListFilter(l, "cRegionId", "2031", "Id", "7"), "Id"));
        assertEquals(Arrays.asList("5", "7"), col(c_ArrayUtil.a_ListFilter_Contain(l, "cuName", "Steel"), "Id"));
        // Contain is case-sensitive, so lower-case "steel" matches nothing.
        assertEquals(0, c_ArrayUtil.a_ListFilter_Contain(l, "cuName", "steel").size());
        l.add(row("Id", 8, "cuName", "Pars"));
        // An OR over two key/substring pairs. The added row has no cDes yet still matches through
        // cuName.
        assertEquals(Arrays.asList("6", "8"), col(c_ArrayUtil.a_ListFilterOR_Contain(l, "cDes", "pipe", "cuName", "Pars"), "Id"));
        // Three pairs, where the third matches nothing.
        assertEquals(Arrays.asList("5", "7"), col(c_ArrayUtil.a_ListFilterOR3_Contain(l, "cDes", "rail", "cuName", "Mob", "x", "y"), "Id"));
        // Drops the added row, and NotEmpty then leaves out the row whose cDes is empty.
        l.remove(3);
        assertEquals(Arrays.asList("6", "7"), col(c_ArrayUtil.a_ListFilterNotEmpty(l, "cDes"), "Id"));
        // The removal changes the list in place.
        c_ArrayUtil.a_lstRemoveKeyValue(l, "cRegionId", "2031");
        assertEquals(Arrays.asList("6"), col(l, "Id"));
        l = companies();
        // With a row lacking cRegionId in the list, the call removes nothing and all four rows
        // stay.
        l.add(row("Id", 9));
        c_ArrayUtil.a_lstRemoveKeyValue(l, "cRegionId", "2031");
        assertEquals(4, l.size());
    }

    @Test
    public void sortByDateAndTextAndPivotRowsToColumns() {
        // The date key orders Persian y/m/d text chronologically. The empty value goes last when
        // descending and first in ascending text order.
        List<HashMap<String, Object>> l = list(row("d", "1402/07/15"), row("d", ""), row("d", "1399/12/30"), row("d", "1402/10/01"));
        assertEquals(Arrays.asList("1402/10/01", "1402/07/15", "1399/12/30", ""),
                col(c_ArrayUtil.a_ListSort(l, "d", c_ArrayUtil.e_KeyType.a_Date, c_ArrayUtil.e_SortType.a_ZA), "d"));
        assertEquals(Arrays.asList("", "1399/12/30", "1402/07/15", "1402/10/01"),
                col(c_ArrayUtil.a_ListSort(l, "d", c_ArrayUtil.e_KeyType.a_Text, c_ArrayUtil.e_SortType.a_AZ), "d"));
        // Pivots by id: each distinct name becomes a column holding val. Ids come out ascending,
        // with id 1 getting a=5 and b=6 and id 2 only a=7.
        List<HashMap<String, Object>> p = c_ArrayUtil.a_Row2Col(list(row("id", "2", "name", "a", "val", 7),
                row("id", "1", "name", "a", "val", 5), row("id", "1", "name", "b", "val", 6)), "id", "name", "val");
        assertEquals(Arrays.asList(row("id", "1", "a", 5, "b", 6), row("id", "2", "a", 7)), p);
        // Empty input gives an empty list, not null.
        assertEquals(0, c_ArrayUtil.a_Row2Col(list(), "id", "name", "val").size());
    }

    @Test
    public void jsonRowsTurnNullsIntoEmptyTextAndKeepNestedRows() {
        // With both flags on, every row gets show=false and a 1-based RowN, and numbering restarts
        // inside each nested list. JSON null and "NULL" become empty text, and numbers stay
        // numbers.
        List<HashMap<String, Object>> l = c_ArrayUtil.a_cnvJString2List(
                "[{\"a\":null,\"b\":\"NULL\",\"c\":5,\"d\":[{\"e\":1},{\"e\":2}]},{\"a\":\"x\"}]", true, true);
        assertEquals(Arrays.asList(row("a", "", "b", "", "c", 5, "show", false, "RowN", 1,
                "d", list(row("e", 1, "show", false, "RowN", 1), row("e", 2, "show", false, "RowN", 2))),
                row("a", "x", "show", false, "RowN", 2)), l);
        // The text "null" gives null, while an empty array gives an empty list.
        assertNull(c_ArrayUtil.a_cnvJString2List("null", false, false));
        assertEquals(0, c_ArrayUtil.a_cnvJString2List("[]", false, false).size());
        // The map conversion keeps only the first object of the array.
        assertEquals(row("Token", "t1"), c_ArrayUtil.a_cnvJString2HashMap("[{\"Token\":\"t1\"},{\"Token\":\"t2\"}]"));
        assertEquals(0, c_ArrayUtil.a_cnvJString2HashMap("[]").size());
    }

    @Test
    public void stringAndNumberFormats() {
        assertEquals("1,234,567", c_String.a_setNumberFormat("1234567"));
        assertEquals("1,234,567", c_String.a_setNumberFormat(1234567));
        // Decimals are rounded before grouping, so 1234.56 gives 1,235.
        assertEquals("1,235", c_String.a_setNumberFormat(1234.56));
        assertEquals("999", c_String.a_setNumberFormat(999));
        // Text that is not a plain number: "12,34" comes back unchanged, while "abcd" gives empty
        // text.
        assertEquals("12,34", c_String.a_setNumberFormat("12,34"));
        assertEquals("", c_String.a_setNumberFormat("abcd"));
        assertEquals("1,500,000 ریال", c_String.a_setCashFormat(1500000));
        assertEquals("-", c_String.a_ifNullorEmpty(null, "-"));
        assertEquals("-", c_String.a_ifNullorEmpty("", "-"));
        // 0 is neither null nor empty, so the value itself comes back rather than the fallback.
        assertEquals(0, c_String.a_ifNullorEmpty(0, "-"));
        // Decimals and negatives count as numbers, and empty text and trailing letters do not.
        assertTrue(c_Number.a_isNumber("12.5") && c_Number.a_isNumber("-3"));
        assertFalse(c_Number.a_isNumber("") || c_Number.a_isNumber("12a"));
    }

    @Test
    public void persianCalendarMatchesIcuAndKnownDates() {
        android.icu.util.Calendar icu = android.icu.util.Calendar.getInstance(new ULocale("en@calendar=persian"));
        // Starting at noon keeps every sample away from midnight.
        GregorianCalendar g = new GregorianCalendar(2000, Calendar.JANUARY, 1, 12, 0);
        // Steps five days at a time over 45 years, which is about 3,300 comparisons.
        while (g.get(Calendar.YEAR) < 2045) {
            PersianCalendar pc = new PersianCalendar();
            pc.setTimeInMillis(g.getTimeInMillis());
            icu.setTimeInMillis(g.getTimeInMillis());
            assertEquals(String.format(Locale.US, "%04d/%02d/%02d", icu.get(android.icu.util.Calendar.YEAR),
                    icu.get(android.icu.util.Calendar.MONTH) + 1, icu.get(android.icu.util.Calendar.DAY_OF_MONTH)), pc.getPersianShortDate());
            g.add(Calendar.DAY_OF_MONTH, 5);
        }
        PersianCalendar pc = new PersianCalendar();
        // This Gregorian day must be the first day of Persian year 1403, and the same day a year
        // later its last day, so month 12 of 1403 has 30 days.
        pc.set(2024, Calendar.MARCH, 20);
        assertEquals("چهارشنبه 1 فروردین 1403", pc.getPersianLongDate());
        pc.set(2025, Calendar.MARCH, 20);
        assertEquals("1403/12/30", pc.getPersianShortDate());
        // Month 12 has 30 days in 1403 and 29 in 1404, and month 7 has 30.
        assertEquals(30, PersianCalendar.a_getMonthLength(1403, 12));
        assertEquals(29, PersianCalendar.a_getMonthLength(1404, 12));
        assertEquals(30, PersianCalendar.a_getMonthLength(1404, 7));
        // The reverse conversion: Persian 1402/07/15 must land on the same Gregorian day of year
        // as the constructed calendar.
        pc.setPersianDate(1402, 7, 15);
        assertEquals(new GregorianCalendar(2023, Calendar.OCTOBER, 7).get(Calendar.DAY_OF_YEAR), pc.get(Calendar.DAY_OF_YEAR));
        assertEquals(2023, pc.get(Calendar.YEAR));
    }

    @Test
    public void spinnerFillsFromJsonAndListWithHeaderAndSingleItemSelection() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        c_Spinner sp = new c_Spinner(a);
        // The header row is put first and selected, with Id "0".
        sp.a_fillItems(a, "[{\"Id\":1,\"Title\":\"A\"},{\"Id\":2,\"Title\":\"B\"}]", "Id", "Title", true, "All");
        assertEquals(Arrays.asList("All", "A", "B"), Arrays.asList(title(sp, 0), title(sp, 1), title(sp, 2)));
        assertEquals("0", sp.a_getSelectedId());
        sp.a_SetValue("2");
        assertEquals("B", sp.a_getSelectedField("Title"));
        // An unknown value falls back to the header.
        sp.a_SetValue("9");
        assertEquals("0", sp.a_getSelectedId());
        // Filling with null and then an empty array leaves the earlier items in place, so the
        // count stays 3.
        sp.a_fillItems(a, "null", "Id", "Title", true, "All");
        sp.a_fillItems(a, "[]", "Id", "Title", true, "All");
        assertEquals(3, sp.getCount());
        // A single data row is selected instead of the header.
        sp.a_fillItems(a, "[{\"Id\":4,\"Title\":\"D\"}]", "Id", "Title", true, "All");
        assertEquals("4", sp.a_getSelectedId());
        List<HashMap<String, Object>> l = list(row("tCustomerId", "21054", "cuName", "Tehran Pipe"));
        // The list overload without a header. The adapter's txtTitle view shows the display field.
        sp.a_fillItems(a, l, "tCustomerId", "cuName", false, "");
        assertEquals("Tehran Pipe", sp.a_getSelectedField("cuName"));
        assertEquals("Tehran Pipe", ((android.widget.TextView) sp.getAdapter().getView(0, null, sp).findViewById(R.id.txtTitle)).getText().toString());
    }

    private static String title(c_Spinner sp, int i) { return ((HashMap<?, ?>) sp.getItemAtPosition(i)).get("Title").toString(); }

    @Test
    public void imageSoundAndCallHelpers() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] png = Files.readAllBytes(Paths.get("stubs/webapi/data/files/pic1.png"));
        // A PNG's IHDR chunk holds the width and height as big-endian ints at byte offsets 16 and
        // 20, which ByteBuffer reads big-endian by default.
        int w = java.nio.ByteBuffer.wrap(png).getInt(16), h = java.nio.ByteBuffer.wrap(png).getInt(20);
        Bitmap p1 = c_Image.b_getBlobImage(png), p2 = c_Image.b_GetBMPFromStr64(Base64.encodeToString(png, Base64.DEFAULT));
        assertEquals(Arrays.asList(w, h, w, h),
                Arrays.asList(p1.getWidth(), p1.getHeight(), p2.getWidth(), p2.getHeight()));
        // The merged size takes the larger width and the larger height: 100 from the first bitmap
        // and 80 from the second.
        Bitmap m = c_Image.b_MergeImages(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888));
        assertEquals(Arrays.asList(100, 80), Arrays.asList(m.getWidth(), m.getHeight()));
        // A known icon name resolves to a drawable, and an unknown one gives null.
        assertNotNull(c_Image.a_getIcon(a, "fas fa-phone"));
        assertNull(c_Image.a_getIcon(a, "x"));

        // Gives every data source a 1000 ms length so it can be prepared, and the create listener
        // records each player the helper makes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(mp));
        c_Sound.b_PlayString64Sound(a, Base64.encodeToString(png, Base64.DEFAULT));
        ShadowMediaPlayer played = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        // The decoded Base64 is written to a file whose bytes must equal the input.
        assertArrayEquals(png, Files.readAllBytes(Paths.get(played.getSourceUri().getPath())));

        // Without the call-log permission, null is returned and a toast is shown.
        assertNull(c_Call.a_getCallDetails(a, true));
        assertTrue(ShadowToast.shownToastCount() > 0);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        final MatrixCursor calls = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
        calls.addRow(new Object[]{"0911", 1, 1000L, 5});
        calls.addRow(new Object[]{"0912", 2, 2000L, 60});
        serveCallLog(calls);
        // The 0912 row, which is both last and latest, is returned. Type 2 reads OUTGOING, and
        // every value comes back as text.
        assertEquals(row("phNumber", "0912", "callDate", "2000", "callDayTime", "2000", "callDuration", "60", "callType", "OUTGOING"),
                c_Call.a_getCallDetails(a, true));
    }

    // Number keys sort by value; a row without the sort key sorts as empty instead of failing.
    @Test
    public void sortByNumberValueAndRowWithoutKey() {
        // A number key compares values, so 9, 10, 100 sort as numbers and not as text.
        assertEquals(Arrays.asList("9", "10", "100"), col(c_ArrayUtil.a_ListSort(list(row("n", "10"), row("n", "9"), row("n", "100")),
                "n", c_ArrayUtil.e_KeyType.a_Number, c_ArrayUtil.e_SortType.a_AZ), "n"));
        // The row without d reads "null" through col and sorts after the dated row in descending
        // order.
        assertEquals(Arrays.asList("1402/07/15", "null"), col(c_ArrayUtil.a_ListSort(list(row("x", 1), row("d", "1402/07/15")),
                "d", c_ArrayUtil.e_KeyType.a_Date, c_ArrayUtil.e_SortType.a_ZA), "d"));
    }

    // A version-3 database gets IsOzvBit and tNotif, values bind to placeholders, the cursor is closed.
    @Test
    public void sqlHelperUpgradesOldDatabaseBindsValuesAndClosesCursor() {
        Context c = RuntimeEnvironment.getApplication();
        // Creates a version-3 database with the old tCompany columns, so the helper's upgrade runs
        // when it opens.
        android.database.sqlite.SQLiteDatabase old = c.openOrCreateDatabase("a_ISPAdb", 0, null);
        old.execSQL("CREATE TABLE tCompany(Id INTEGER PRIMARY KEY UNIQUE, cName Text, cuGetNotif Bit)");
        old.setVersion(3);
        old.close();
        final List<Cursor> cursors = new ArrayList<>();
        // The subclass records each cursor it hands out so the test can check they are all closed.
        c_SqlHelper h = new c_SqlHelper(c) {
            @Override public Cursor a_getCursor(String sql) { Cursor cr = super.a_getCursor(sql); cursors.add(cr); return cr; }
        };
        // The values are bound through placeholders, and the insert needs the tNotif table that
        // the upgrade must create.
        h.a_Execute("insert into tNotif(tNotifId, nfText) values(?, ?)", new Object[]{7, "متن"});
        assertTrue(h.a_Execute("insert into tCompany(Id, cName) values(1, 'a')"));
        // IsOzvBit reads 0 for a row inserted without it.
        assertEquals(row("IsOzvBit", 0), h.a_getHashMap("select IsOzvBit from tCompany"));
        assertEquals(row("tNotifId", 7, "nfText", "متن"), h.a_getHashMap("select tNotifId, nfText from tNotif"));
        assertTrue(cursors.get(0).isClosed() && cursors.get(1).isClosed());
    }

    // A sound played through c_Public releases its player once it has played.
    @Test
    public void playedRawSoundReleasesPlayer() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(mp));
        // The player must be started, and once its 1000 ms length has played within the 2 s idle,
        // released to END.
        c_Public.b_PlayRawSound(a, "file:///sdcard/beep.mp3");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    // The last call of an empty call log gives empty details, and the call-log cursor is closed.
    @Test
    public void callDetailsOfEmptyLogAndCursorClosed() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        final MatrixCursor calls = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
        serveCallLog(calls);
        // An empty cursor yields every field as empty text, not null.
        assertEquals(row("phNumber", "", "callDate", "", "callDayTime", "", "callDuration", "", "callType", ""), c_Call.a_getCallDetails(a, true));
        assertTrue(calls.isClosed());
    }

    @Test
    public void helpersKeepSeparatorRegionDayCountImageStateAndPressColor() {
        // The separator is a regex, so the dot is escaped. The parts are joined back with a plain
        // dot in reverse order.
        assertEquals("c.b.a", c_String.s_Reverce("a.b.c", "\\."));
        assertEquals("همدان", c_Region.a_GetRegionName("2057"));
        TimeZone tz = TimeZone.getDefault();
        try {
            // This zone changes its clock between the two dates, and the day count must still be
            // 5.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals(5, c_Date.b_DifDay("2020/03/10", "2020/03/05"));
        } finally {
            TimeZone.setDefault(tz);
        }
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        c_PictureBox pb = new c_PictureBox(a);
        assertFalse(pb.a_hasImage());
        pb.a_setResImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(pb.a_hasImage());
        // A shape background and an icon drawable must both get a tint for the pressed and the
        // normal state.
        for (int res : new int[]{R.drawable.drw_btnblue, R.drawable.ic_arrowup}) {
            android.view.View v = new android.view.View(a);
            c_Drawable.a_ChangeDrwColor(v, res, R.color.chart2_1, R.color.chart1_1);
            v.setPressed(true);
            // Each state's current drawable carries a LightingColorFilter, and its multiply color
            // is compared.
            assertEquals(String.valueOf(res), 0xFFC62828, ((android.graphics.LightingColorFilter) v.getBackground().getCurrent().getColorFilter()).getColorMultiply());
            v.setPressed(false);
            assertEquals(0xFF1E88E5, ((android.graphics.LightingColorFilter) v.getBackground().getCurrent().getColorFilter()).getColorMultiply());
        }
    }

    @Test
    public void chartsWithoutRowsShowNoDataText() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        c_LineChart line = new c_LineChart(a);
        // Empty row lists leave the data null and set the no-data text that the charts show
        // instead.
        c_Chart.a_Chart_Line(a, line, new ArrayList<>(), "cdValue1", "", "", "cdValue2", true, null, c_Chart.e_ColorType.Black, false, false);
        c_BarChart bar = new c_BarChart(a);
        c_Chart.a_Chart_Bar(a, bar, new ArrayList<>(), "cdValue1", "", "cdValue2", true, null, null, android.graphics.Color.RED, false, false);
        assertNull(line.getData());
        assertNull(bar.getData());
        assertEquals("دیتا ثبت نشده است", org.robolectric.util.ReflectionHelpers.getField(line, "mNoDataText"));
        assertEquals("دیتا ثبت نشده است", org.robolectric.util.ReflectionHelpers.getField(bar, "mNoDataText"));
    }

    @Test
    public void soundSkipsBadDataAndReleasesItsPlayer() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(mp));
        // Invalid Base64, and then bytes that cannot be played before a media info provider
        // exists, must not throw. The players these calls create are discarded.
        c_Sound.b_PlayString64Sound(a, "abcde");
        c_Sound.b_PlayString64Sound(a, Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT));
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        c_Sound.b_PlayString64Sound(a, Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT));
        assertEquals(1, players.size());
        // After its 1000 ms length, the single player must be released to END.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /**
     * Registers a provider under the CallLog authority that returns the given cursor for every
     * query. Its other operations do nothing.
     */
    static void serveCallLog(final Cursor calls) {
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return calls; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }
}
