/*
 * Converts sizes from the 1920 px design to this screen by the ratio of its longer side, read from
 * the system display metrics.
 */
package cn.braletor.ott.lib;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Sizes: the layouts are drawn for a 1920 px wide (HD) screen and scaled to this one. */
public class DisplayUtils {

    private static final int HD_WIDTH = 1920;

    /** A size of the HD design in pixels of this screen. */
    public static int getPxOnHDpi(int hdPx) {
        // Example: 40 on a 1280 px screen gives round(26.67) = 27.
        return Math.round(hdPx * (float) screenWidth() / HD_WIDTH);
    }

    /** Like {@link #getPxOnHDpi(int)}, never 0 for a size that is not 0. */
    public static int getPxAdaptValueBaseOnHDpi(int hdPx) {
        int px = getPxOnHDpi(hdPx);
        // Example: 1 on an 800 px screen rounds to 0 and becomes 1, and -1 becomes -1.
        return px == 0 && hdPx != 0 ? Integer.signum(hdPx) : px;
    }

    private static int screenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
