/*
 * Reformats a timestamp string with two SimpleDateFormat objects created on each call.
 */
package com.gma11f.smscaster.Helper.Entities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /** Turns the server's "2026-12-15T10:20:30" into "15 Dec 2026, 10:20 AM". */
    public static String format(String date) throws ParseException {
        // "hh" together with "a" gives a 12-hour clock, and Locale.US fixes month names and AM/PM;
        // input not in the T form throws ParseException to the caller.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
                .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
    }
}
