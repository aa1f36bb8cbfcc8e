/*
 * Sizing helpers for item views that scale on focus, built on DisplayUtils.
 */
package cn.braletor.ott.lib;

import android.graphics.Color;
import android.widget.ImageView;

/** Helpers of the item views. */
public class Util {

    /** Focus scale of an item of that width: it grows by the same 30 HD px whatever its size. */
    public static double getScaleFactor(int width) {
        if (width <= 0) {
            // A width not measured yet gets a fixed 1.08.
            return 1.08;
        }
        // Example on a 1920 px screen: width 270 gives 300 / 270 ≈ 1.11, and width 540 gives 570 /
        // 540 ≈ 1.06.
        return (width + DisplayUtils.getPxOnHDpi(30)) / (double) width;
    }

    /** The empty image's background. */
    public static void setDefaultBackgroundDrawable(ImageView view) {
        view.setBackgroundColor(Color.DKGRAY);
    }
}
