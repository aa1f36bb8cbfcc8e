/*
 * Picks a placeholder drawable for a size given either in pixels from a view or as grid spans.
 * getValue turns spans into pixels, and getPlaceHolderImage(int, int) compares the result with
 * fixed sizes scaled by DisplayUtils.getPxOnHDpi. A match needs both width and height within 10
 * pixels, and when nothing matches the result is placeholder_default.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.view.View;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.DisplayUtils;

public class Util {

    private static final String TAG = "Util";

    public static int getPlaceHolder (View v) {
        if (v == null) {
            // A null view gets placeholder_1920_1080 without any size check.
            return R.drawable.placeholder_1920_1080;
        }

        // This uses the view's current laid-out size, and a view that has not yet been laid out
        // reports 0 by 0.
        return getPlaceHolderImage(v.getWidth(), v.getHeight());
    }

    public static int getPlaceHolderImage(double c, double r) {
        return getPlaceHolderImage(getValue(c), getValue(r));
    }

    public static int getListPlaceHolderImage(double c, double r) {
        // Works like the span version above, except the height is reduced by getPxOnHDpi(55)
        // before matching.
        return getPlaceHolderImage(getValue(c), getValue(r) - DisplayUtils.getPxOnHDpi(55));
    }


    /**
     * Each span unit is 1716/120 = 14.3 scaled pixels, minus a fixed 24, and the cast drops any
     * fraction. With getPxOnHDpi returning its argument, c=40 gives 548 and r=23 gives 304 (from
     * 304.9), which matches placeholder_544_306.
     */
    public static int getValue(double v) {
        return (int) (DisplayUtils.getPxOnHDpi(1716)/120.0*v - DisplayUtils.getPxOnHDpi(24));
    }

    public static int getPlaceHolderImage(int w, int h) {
        int placeholder = R.drawable.placeholder_default;

        // The branches are checked in order and the first match wins, and both sizes must differ
        // by less than 10 from the target.
        if (Math.abs(DisplayUtils.getPxOnHDpi(828) - w) < 10 && Math.abs(DisplayUtils.getPxOnHDpi(466) - h) < 10) {
            placeholder = R.drawable.placeholder_828_466;
        } else if (Math.abs(DisplayUtils.getPxOnHDpi(544) - w) < 10 && Math.abs(DisplayUtils.getPxOnHDpi(306) - h) < 10) {
            placeholder = R.drawable.placeholder_544_306;
        } else if (Math.abs(DisplayUtils.getPxOnHDpi(454) - w) < 10 && Math.abs(DisplayUtils.getPxOnHDpi(256) - h) < 10) {
            // 454x256 keeps the default placeholder
        } else if (Math.abs(DisplayUtils.getPxOnHDpi(402) - w) < 10 && Math.abs(DisplayUtils.getPxOnHDpi(221) - h) < 10) {
            placeholder = R.drawable.placeholder_402_221;
        } else if (Math.abs(DisplayUtils.getPxOnHDpi(260) - w) < 10 && Math.abs(DisplayUtils.getPxOnHDpi(346) - h) < 10) {
            placeholder = R.drawable.placeholder_260_346;
        } else if (Math.abs(DisplayUtils.getPxOnHDpi(206) - w) < 10 && Math.abs(DisplayUtils.getPxOnHDpi(173) - h) < 10) {
            placeholder = R.drawable.placeholder_206_173;
        } else if (Math.abs(DisplayUtils.getPxOnHDpi(319) - w) < 10 && Math.abs(DisplayUtils.getPxOnHDpi(421) - h) < 10) {
            placeholder = R.drawable.placeholder_319_421;
        }

        return placeholder;
    }
}
