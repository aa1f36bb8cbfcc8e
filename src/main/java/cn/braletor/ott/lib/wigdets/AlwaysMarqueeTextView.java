/*
 * Runs a TextView marquee without focus by answering isFocused with the public alwaysRun flag,
 * which TextView checks before marqueeing. It repeats forever. When slow mode is on, every start,
 * including TextView's own restarts, overwrites the speed held in TextView's private Marquee
 * object through reflection.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import cn.braletor.ott.lib.utils.Lg;

/** TextView whose marquee runs while alwaysRun is set, whether it has focus or not. */
public class AlwaysMarqueeTextView extends TextView {

    /**
     * Slow marquee speed in dp per second, converted to pixels per ms in startMarquee.
     */
    private static final int SLOW_DP_PER_SECOND = 15;

    /** Returned by isFocused(), which TextView asks before it runs a marquee. */
    public boolean alwaysRun;
    private boolean slow;

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A repeat limit of -1 makes the marquee loop forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Any caller asking whether this view is focused also gets alwaysRun, not the real focus
        // state.
        return alwaysRun;
    }

    /** Marquee ellipsizing on, or an end ellipsis. */
    public void setMarquee(boolean marquee) {
        setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    /** Marquees started from now on move at half the usual speed. */
    public void setSlowMarqueeSpeed() {
        slow = true;
    }

    /**
     * Runs the marquee when alwaysRun or selected is set and the single line is too long. This
     * overrides TextView's hidden method, so TextView's own restarts come here too.
     */
    @Override
    public void startMarquee() {
        // super.startMarquee creates the Marquee object that holds the speed, so the speed can
        // only be overwritten after this call. It has to be set again on every start.
        super.startMarquee();
        if (slow) {
            // TextView has no API for the speed: its Marquee keeps it in mPixelsPerMs.
            try {
                // Both fields are private to TextView and its Marquee. If either is missing or
                // inaccessible, the error is logged and the marquee keeps its normal speed.
                Field field = TextView.class.getDeclaredField("mMarquee");
                field.setAccessible(true);
                Object marquee = field.get(this);
                if (marquee != null) {
                    Field speed = marquee.getClass().getDeclaredField("mPixelsPerMs");
                    speed.setAccessible(true);
                    // Example: density 2.0 gives 15 * 2 / 1000 = 0.03 px per ms, which is 30 px
                    // per second.
                    speed.setFloat(marquee, SLOW_DP_PER_SECOND * getResources().getDisplayMetrics().density / 1000f);
                }
            } catch (Exception e) {
                Lg.e("AlwaysMarqueeTextView", e.toString());
            }
        }
    }

    /** Stops the marquee; public here, hidden in TextView. */
    @Override
    public void stopMarquee() {
        super.stopMarquee();
    }
}
