/*
 * Small helpers: building a query parameter string, and starting or stopping an
 * AlwaysMarqueeTextView's marquee.
 */
package cn.braletor.ott.lib.utils;

import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

/** Helpers for opening screens and running marquees. */
public class Utils {

    /** One query parameter, "key=value"; a missing value is empty. */
    public static String getUrlParameter(String key, String value) {
        // Key and value are joined as they are, with no URL encoding. Example: ("id", null) gives
        // "id=".
        return key + "=" + (value == null ? "" : value);
    }

    /** Turns marquee ellipsizing on and starts it; it runs while the view's alwaysRun is set. */
    public static void startMarquee(AlwaysMarqueeTextView view) {
        // TextView only runs a marquee with MARQUEE ellipsizing, so this is set before the start.
        view.setMarquee(true);
        view.startMarquee();
    }

    public static void stopMarquee(AlwaysMarqueeTextView view) {
        view.stopMarquee();
    }
}
