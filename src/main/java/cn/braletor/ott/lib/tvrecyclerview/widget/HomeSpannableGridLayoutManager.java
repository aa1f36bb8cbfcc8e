/*
 * Places items on a grid of square units, with a fixed number of lanes across the scroll axis.
 * Each item covers a block of units whose size comes from its LayoutParams spans. cellFor scans
 * the units along the scroll axis, and the lanes within each unit, for the first free block. It
 * marks that block in the per-unit BitSets and turns it into a pixel Rect. The occupancy is shared
 * state built up by successive calls and cleared only when position 0 is laid out. An item's place
 * therefore depends on every item placed before it in the same pass.
 */
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import cn.braletor.ott.lib.tvrecyclerview.BaseLayoutManager;

/**
 * Grid of square units, numColumns lanes across when vertical (numRows lanes down when
 * horizontal); each item covers colSpan x rowSpan units at the first free place, row by row.
 */
public class HomeSpannableGridLayoutManager extends BaseLayoutManager {

    /**
     * Lanes across the scroll axis: numColumns when vertical, numRows when horizontal. The side of
     * a unit is the padded cross-axis extent divided by this count.
     */
    private final int lanes;
    /** Per unit along the scroll axis, the lanes already covered. */
    private final List<BitSet> taken = new ArrayList<>();

    public HomeSpannableGridLayoutManager(Orientation orientation, int numColumns, int numRows) {
        super(orientation);
        lanes = orientation == Orientation.VERTICAL ? numColumns : numRows;
    }

    /** Spans are rounded to whole units, at least 1, and to at most all lanes across. */
    @Override
    protected Rect cellFor(View child, int position) {
        // A call for position 0 starts a new pass, so blocks marked in the previous pass no longer
        // count.
        if (position == 0) {
            taken.clear();
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Example with 4 lanes: a colSpan of 5.6 rounds to 6 and is cut to 4. A colSpan of 0.3
        // rounds to 0 and is raised to 1. The scroll-axis span below has no upper bound, because
        // the grid grows that way.
        int laneSpan = Math.max(1, Math.min(lanes, (int) Math.round(vertical ? lp.colSpan : lp.rowSpan)));
        int span = Math.max(1, (int) Math.round(vertical ? lp.rowSpan : lp.colSpan));
        int row = 0;
        int lane = 0;
        // Search loop. In the current unit, jump to the first free lane. If the block would stick
        // out past the last lane, try lane 0 of the next unit. Otherwise check every unit the
        // block would cover, and restart just after the first taken lane found. Example with 4
        // lanes, where unit 0 has lane 1 taken and the item is 2 lanes wide: lane 0 is clear, lane
        // 1 blocks, lane 2 is clear, so the block starts at lane 2.
        while (true) {
            lane = row(row).nextClearBit(lane);
            if (lane + laneSpan > lanes) {
                row++;
                lane = 0;
                continue;
            }
            int blocked = blockedLane(row, lane, laneSpan, span);
            if (blocked < 0) {
                break;
            }
            lane = blocked + 1;
        }
        // Marks the chosen lanes in every unit the block covers, so later items in this pass flow
        // around it.
        for (int r = row; r < row + span; r++) {
            row(r).set(lane, lane + laneSpan);
        }
        // Pixel size of one unit along the cross axis, kept as a double. Example: 1000 px of
        // content width over 3 lanes gives 333.33.
        double unit = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / (double) lanes;
        // Both edges are rounded from lane * unit rather than from a per-item width, so
        // neighbouring items share the same pixel edge. Example with unit 333.33: lane 1, span 1
        // gives 333..667, and lane 2 then starts at 667.
        int laneStart = (int) Math.round(lane * unit);
        int laneEnd = (int) Math.round((lane + laneSpan) * unit);
        // The scroll-axis position uses the same unit size, which keeps the units square.
        int start = (int) Math.round(row * unit);
        int end = (int) Math.round((row + span) * unit);
        return vertical ? new Rect(laneStart, start, laneEnd, end) : new Rect(start, laneStart, end, laneEnd);
    }

    /**
     * Returns the occupancy of one unit, growing the list with empty BitSets so that any index can
     * be asked for.
     */
    private BitSet row(int row) {
        while (taken.size() <= row) {
            taken.add(new BitSet(lanes));
        }
        return taken.get(row);
    }

    /** A covered lane inside the block, or -1 when the block is free. */
    private int blockedLane(int row, int lane, int laneSpan, int span) {
        for (int r = row; r < row + span; r++) {
            // nextSetBit returns the first taken lane at or after lane, or -1 when there is none.
            // The result only blocks the item when it falls inside [lane, lane + laneSpan).
            int set = row(r).nextSetBit(lane);
            if (set >= 0 && set < lane + laneSpan) {
                return set;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Only this class's LayoutParams carry spans. RecyclerView converts any other params
        // through generateLayoutParams(lp), which starts both spans at 1.
        return lp instanceof LayoutParams;
    }

    /** Layout params carrying the item's spans in grid units. */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * Units across the lanes when vertical and along the scroll axis when horizontal;
         * fractions are rounded in cellFor.
         */
        public double colSpan = 1;
        public double rowSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
