/*
 * Maps both calendars onto one shared day count: a_GregorianDays and a_PersianDays turn each
 * system's date into that count, a_toPersian searches it for the Persian year, month and day, and
 * setPersianDate moves the Gregorian date by the difference. Each getter reruns the whole
 * conversion.
 */
package com.lanvarel.aradlibrary.Classes;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * GregorianCalendar that also reads and sets its date in the Persian (Jalali) calendar.
 */
public class PersianCalendar extends GregorianCalendar {

    public static final String[] a_MonthNames = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] a_WeekDayNames = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};

    public PersianCalendar() {
        super();
    }

    /** Day numbers counted from Gregorian 0000/01/01, for Persian and Gregorian dates. */
    private static long a_PersianDays(int jy, int jm, int jd) {
        jy += 1595;
        // Months 1 to 6 have 31 days and later months 30 in this count, so month 7 starts 186 (6 ×
        // 31) days into the year.
        return -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
    }

    private static long a_GregorianDays(int gy, int gm, int gd) {
        int[] a_Sum = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // a_Sum holds the days before each month in a common year; counting leap days up to gy2
        // adds this year's 29 February only from March on.
        int gy2 = gm > 2 ? gy + 1 : gy;
        return 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + a_Sum[gm - 1] + gd - 1;
    }

    /** {year, month (1-12), day} of this date in the Persian calendar. */
    private int[] a_toPersian() {
        long days = a_GregorianDays(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        // No year is longer than 366 days, so this estimate is never past the right year and the
        // loop only has to step forward.
        int jy = (int) ((days - a_PersianDays(1, 1, 1)) / 366) + 1;
        while (a_PersianDays(jy + 1, 1, 1) <= days) jy++;
        int jm = 1;
        while (jm < 12 && a_PersianDays(jy, jm + 1, 1) <= days) jm++;
        return new int[]{jy, jm, (int) (days - a_PersianDays(jy, jm, 1)) + 1};
    }

    public static int a_getMonthLength(int jy, int jm) {
        // Month 12's length is the gap to the next year's first day, so it follows the leap rule
        // of a_PersianDays.
        return jm < 7 ? 31 : jm < 12 ? 30 : (int) (a_PersianDays(jy + 1, 1, 1) - a_PersianDays(jy, 12, 1));
    }

    public void setPersianDate(int jy, int jm, int jd) {
        long a_Diff = a_PersianDays(jy, jm, jd) - a_GregorianDays(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        add(DAY_OF_MONTH, (int) a_Diff);
    }

    public int getPersianYear() { return a_toPersian()[0]; }

    public int getPersianMonth() { return a_toPersian()[1]; }

    public int getPersianDay() { return a_toPersian()[2]; }

    public String getPersianShortDate() {
        int[] p = a_toPersian();
        // Locale.US keeps the digits ASCII; year 1402, month 3, day 7 gives 1402/03/07.
        return String.format(Locale.US, "%04d/%02d/%02d", p[0], p[1], p[2]);
    }

    public String getPersianLongDate() {
        int[] p = a_toPersian();
        // DAY_OF_WEEK runs from 1 for SUNDAY to 7 for SATURDAY, so index 0 of a_WeekDayNames is
        // used for Sunday.
        return a_WeekDayNames[get(DAY_OF_WEEK) - 1] + " " + p[2] + " " + a_MonthNames[p[1] - 1] + " " + p[0];
    }
}
