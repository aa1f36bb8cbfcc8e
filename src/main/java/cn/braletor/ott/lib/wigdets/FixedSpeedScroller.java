/*
 * A Scroller that ignores every requested duration and uses its own, 250 ms unless setmDuration
 * changes it.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Scroller whose scrolls all last one set duration; put in a ViewPager to page at that speed. */
public class FixedSpeedScroller extends Scroller {

    private int duration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Takes effect for scrolls started after the call.
     */
    public void setmDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is discarded in favour of the field, so every scroll takes the
        // same time whatever its distance.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
