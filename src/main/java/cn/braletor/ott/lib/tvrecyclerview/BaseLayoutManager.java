/*
 * Adds first and last visible position queries to TwoWayLayoutManager. That manager attaches a
 * contiguous range in adapter order, so child 0 and the last child give the ends of the range.
 */
package cn.braletor.ott.lib.tvrecyclerview;

import android.support.v7.widget.RecyclerView;

/** TwoWayLayoutManager that reports the range of attached items. */
public abstract class BaseLayoutManager extends TwoWayLayoutManager {

    protected BaseLayoutManager(Orientation orientation) {
        super(orientation);
    }

    /** Adapter position of the first attached item, NO_POSITION when none is. */
    public int getFirstVisiblePosition() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(0));
    }

    /** Adapter position of the last attached item, NO_POSITION when none is. */
    public int getLastVisiblePosition() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(getChildCount() - 1));
    }
}
