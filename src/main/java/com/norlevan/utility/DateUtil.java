/*
 * Converts hour-precision stamps in the "yyyyMMddHH" pattern into hour counts and produces the
 * current stamp in that same pattern. Every method builds its own US-locale formatter, so stamps
 * from getDateStamp can be passed straight to convertDateToHour and differenceBetween. A stamp
 * that fails to parse prints a stack trace and gives 0.
 */
package com.norlevan.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static long convertDateToHour(String dateStamp) {
        String dateFormat = "yyyyMMddHH";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        long different = 0;
        try {
            Date date = sdf.parse(dateStamp);
            // Whole hours since the epoch; integer division drops any leftover minutes.
            different = ((date.getTime() / 1000) / 60) / 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return different;
    }

    public static long differenceBetween(String d1, String d2) {
        String dateFormat = "yyyyMMddHH";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        long different = 0;
        try {
            Date date1 = sdf.parse(d1);
            Date date2 = sdf.parse(d2);
            long diffInMillies = date1.getTime() - date2.getTime();
            long diffInSeconds = diffInMillies / 1000;
            // The sign follows the argument order: if d1 is five hours before d2, the result is
            // -5.
            different = (diffInSeconds / 60) / 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return different;
    }

    public static String getDateStamp() {
        String dateFormat = "yyyyMMddHH";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Milliseconds since the epoch, as a plain decimal string.
     */
    public static String getMillisStamp() {
        return System.currentTimeMillis() + "";
    }
}
