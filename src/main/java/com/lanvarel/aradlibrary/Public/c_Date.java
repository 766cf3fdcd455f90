package com.lanvarel.aradlibrary.Public;

import com.lanvarel.aradlibrary.Classes.PersianCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Gregorian dates use yyyy/MM/dd and times use HH:mm, formatted in the device's default locale and
 * time zone.
 */
public class c_Date {

    //--- بخش تعاریف سراسری ---
    public enum e_DateFormat {
        /**
         * Short date e date format.
         */
        ShortDate,
        /**
         * Long date e date format.
         */
        LongDate
    }

    public enum e_DateType {
        /**
         * Georgean e date type.
         */
        Georgean,
        /**
         * Persian e date type.
         */
        Persian
    }

    //--- متدهای سراسری ---

    /**
     * b_Today متد دریافت تاریخ امروز
     *
     * @param pDateType     ورودی - نوع تقویم
     * @param pReturnFormat ورودی - نوع قالب تاریخ امروز
     * @return خروجی - تاریخ امروز
     */
    public static String b_Today(e_DateType pDateType, e_DateFormat pReturnFormat) {
        if (pDateType == e_DateType.Georgean) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat tf = pReturnFormat == e_DateFormat.ShortDate ? new SimpleDateFormat("yyyy/MM/dd") : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            return tf.format(cal.getTime());
        } else {
            // The Persian branch delegates formatting to PersianCalendar.
            PersianCalendar pc = new PersianCalendar();
            if (pReturnFormat == e_DateFormat.ShortDate)
                return pc.getPersianShortDate();
            else
                return pc.getPersianLongDate();
        }
    }


    public static String b_NowTime() {
        Calendar cal = Calendar.getInstance();
        // 24-hour time, for example "14:05".
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(cal.getTime());
    }

    /**
     *
     * @param pDate : ورودی - تاریخ
     * @param pDay : ورودی - تعداد روز جهت اضافه شدن به تاریخ
     * @return : خروجی - تاریخ به علاوه تعداد روز
     */

    public static String b_AddDay(String pDate, int pDay) {
        try {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat dformat = new SimpleDateFormat("yyyy/MM/dd");
            Calendar c = Calendar.getInstance();

            // pDate must be yyyy/MM/dd, and an unparseable value returns "". A negative pDay
            // subtracts days. Months roll over, so "2020/01/30" plus 3 gives "2020/02/02".
            c.setTime(dformat.parse(pDate));
            c.add(Calendar.DATE, pDay);
            return dformat.format(c.getTime());
        } catch (ParseException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     *
     * @param pDate1 :تاریخ اول(تاریخ بزرگ تر)
     * @param pDate2 :تاریخ دوم(تاریخ کوچک تر)
     * @return تعداد روز اختلاف
     */

    public static int b_DifDay(String pDate1, String pDate2) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
            // Parsed in UTC, so a daylight-saving change between the dates adds or drops no hour.
            myFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            Date bigdate = myFormat.parse(pDate1);
            Date smlDate = myFormat.parse(pDate2);
            long difference = bigdate.getTime() - smlDate.getTime();
            // Divides by 86,400,000 ms per day and truncates. The result is negative when pDate2
            // is later, and a parse failure returns 0.
            return (int) (difference / (1000 * 60 * 60 * 24));
        } catch (ParseException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     *
     * @param pTime1 : ساعت اول
     * @param pTime2 : ساعت
     * @return : مدت زمان بر حسب دقیقه
     */

    public static long b_DifTimeMin(String pTime1, String pTime2) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("HH:mm");
            Date bigtime = myFormat.parse(pTime1);
            Date smltime = myFormat.parse(pTime2);
            // Subtracts the first time from the second: "08:30" and "10:15" give 105. A parse
            // failure returns -1, the same value as a second time one minute earlier.
            long difference = smltime.getTime() - bigtime.getTime();
            return (difference / (1000 * 60));
        } catch (ParseException ex) {
            ex.printStackTrace();
            return -1;
        }
    }
}
