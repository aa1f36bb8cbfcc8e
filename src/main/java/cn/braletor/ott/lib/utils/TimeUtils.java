/*
 * Formats durations as short clock labels.
 */
package cn.braletor.ott.lib.utils;

import java.util.Locale;

/** Time labels. */
public class TimeUtils {

    /** A duration in seconds as "ss", "mm:ss" or "hh:mm:ss": the leading zero units are left out. */
    public static String getCurTime4(int seconds) {
        // Example: 3725 s gives h 1, m 2, s 5, shown as "01:02:05". 125 s gives "02:05", and 5 s
        // gives "05". Hours are not capped, so 100 h prints "100:...".
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        if (m > 0) {
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
        return String.format(Locale.US, "%02d", s);
    }
}
