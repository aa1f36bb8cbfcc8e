/*
 * Lays out a RecyclerView whose item cells are fixed by the subclass through cellFor. When the
 * data or size changes, onLayoutChildren binds every item once to collect all cells; fill then
 * attaches only the items that intersect the viewport, shifted by offset, the single scroll
 * position along the axis. Scrolling moves attached children by the clamped delta and refills, and
 * scrollToPosition defers a jump to the next layout. onFocusSearchFailed scrolls hidden cells into
 * view so D-pad focus continues past the attached range.
 */
package cn.braletor.ott.lib.tvrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout manager scrolling along one axis: every item gets a cell, computed for all items in a
 * layout pass, and the items whose cells show are attached, in adapter order.
 */
public abstract class TwoWayLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation { HORIZONTAL, VERTICAL }

    /**
     * True for VERTICAL; decides which Rect edges and which padding count as start and end
     * throughout.
     */
    protected final boolean vertical;
    /**
     * One cell per adapter position, in content coordinates; rebuilt only when the count, the
     * structure or the size changes.
     */
    private final List<Rect> cells = new ArrayList<>();
    /**
     * -1 forces the first layout to compute the cells.
     */
    private int cellsWidth = -1;
    private int cellsHeight = -1;
    /**
     * Largest cell end along the axis, used as the scroll range.
     */
    private int contentEnd;
    /**
     * Scroll distance from the content start, kept within 0..maxOffset.
     */
    private int offset;
    private int pendingPosition = RecyclerView.NO_POSITION;

    protected TwoWayLayoutManager(Orientation orientation) {
        vertical = orientation == Orientation.VERTICAL;
    }

    /**
     * The cell of the bound, not attached child at position, in pixels from the content's top
     * left, decorations and margins included. Positions come in order, starting at 0 each pass.
     */
    protected abstract Rect cellFor(View child, int position);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Everything attached is scrapped first, so fill can reattach the same views.
        detachAndScrapAttachedViews(recycler);
        // Scrapped views are reused as they are, so a focused item keeps its focus.
        SparseArray<View> kept = new SparseArray<>();
        // Rebuilds cells when the adapter's structure or count changed or the list was resized;
        // otherwise the cached cells are reused.
        if (state.didStructureChange() || cells.size() != state.getItemCount()
                || getWidth() != cellsWidth || getHeight() != cellsHeight) {
            List<View> scrap = new ArrayList<>();
            // Snapshot of the scrap views, so views the recycler returns from scrap can be told
            // apart from freshly bound ones.
            for (RecyclerView.ViewHolder holder : recycler.getScrapList()) {
                scrap.add(holder.itemView);
            }
            cells.clear();
            contentEnd = 0;
            for (int i = 0; i < state.getItemCount(); i++) {
                // Binds every item, attached or not, so each rebuild costs one bind per adapter
                // item.
                View child = recycler.getViewForPosition(i);
                Rect cell = cellFor(child, i);
                cells.add(cell);
                contentEnd = Math.max(contentEnd, end(cell));
                // Scrapped views are kept for fill; views bound only to compute their cell go back
                // to the pool.
                if (scrap.contains(child)) {
                    kept.put(i, child);
                } else {
                    recycler.recycleView(child);
                }
            }
            cellsWidth = getWidth();
            cellsHeight = getHeight();
        }
        if (pendingPosition != RecyclerView.NO_POSITION && pendingPosition < cells.size()) {
            // A pending scrollToPosition puts that cell's start at the padding edge; a position
            // beyond the cells is dropped.
            offset = start(cells.get(pendingPosition));
        }
        pendingPosition = RecyclerView.NO_POSITION;
        // The clamp also covers content that shrank. For example, contentEnd 1000 and extent 600
        // give maxOffset 400, so an offset of 500 becomes 400.
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler, kept);
    }

    /** Attaches the contiguous range of items whose cells show and recycles the others. */
    private void fill(RecyclerView.Recycler recycler, SparseArray<View> kept) {
        int first = -1;
        int last = -1;
        // Converts content coordinates to view coordinates along the axis.
        int shift = paddingStart() - offset;
        for (int i = 0; i < cells.size(); i++) {
            // A cell counts if any pixel lies inside the whole view, padding included. With height
            // 600 and shift -400, a cell at 900..1100 becomes 500..700 and is kept.
            if (end(cells.get(i)) + shift > 0 && start(cells.get(i)) + shift < (vertical ? getHeight() : getWidth())) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        // Walks backwards, so removing a child does not shift the indices still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            int position = getPosition(getChildAt(i));
            // When nothing is visible, first and last stay -1 and every child is removed.
            if (position < first || position > last) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
        // Attached children stay in adapter order, so index follows position - first, and each gap
        // gets a view inserted at that index; first = -1 skips the loop.
        for (int position = first, index = 0; position >= 0 && position <= last; position++, index++) {
            if (index < getChildCount() && getPosition(getChildAt(index)) == position) {
                continue;
            }
            View child = kept.get(position);
            if (child == null) {
                child = recycler.getViewForPosition(position);
            }
            addView(child, index);
            Rect cell = cells.get(position);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(child, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each child is measured to exactly its cell minus decoration insets and margins,
            // floored at 0, so cellFor decides every size.
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cell.width() - insets.left - insets.right - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cell.height() - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY));
            // Padding and the scroll offset move the cell from content to view coordinates; only
            // the scrolling axis takes the offset.
            int dx = getPaddingLeft() - (vertical ? 0 : offset);
            int dy = getPaddingTop() - (vertical ? offset : 0);
            layoutDecoratedWithMargins(child, cell.left + dx, cell.top + dy, cell.right + dx, cell.bottom + dy);
        }
    }

    private int start(Rect cell) {
        return vertical ? cell.top : cell.left;
    }

    private int end(Rect cell) {
        return vertical ? cell.bottom : cell.right;
    }

    private int paddingStart() {
        return vertical ? getPaddingTop() : getPaddingLeft();
    }

    private int extent() {
        return vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        return Math.max(0, contentEnd - extent());
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Clamps so offset stays within 0..maxOffset, and returns the part consumed. For example,
        // offset 350, maxOffset 400 and a request of 100 give 50.
        delta = Math.max(-offset, Math.min(delta, maxOffset() - offset));
        offset += delta;
        if (vertical) {
            // Children move opposite to the scroll before fill attaches newly exposed cells and
            // drops hidden ones.
            offsetChildrenVertical(-delta);
        } else {
            offsetChildrenHorizontal(-delta);
        }
        // No kept views while scrolling; new items come from the recycler.
        fill(recycler, new SparseArray<View>());
        return delta;
    }

    @Override
    public boolean canScrollVertically() {
        return vertical;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !vertical;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    /** Puts the item at the start of the list on the next layout. */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Without a known cell, falls back to an instant jump at the next layout.
        if (position >= cells.size()) {
            scrollToPosition(position);
            return;
        }
        // Scrolls so the cell's start meets the padding edge, as scrollToPosition does; the clamp
        // in scrollBy shortens the scroll near the end.
        int delta = start(cells.get(position)) - offset;
        recyclerView.smoothScrollBy(vertical ? 0 : delta, vertical ? delta : 0);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentEnd;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return extent();
    }

    /**
     * Focus found nothing among the attached items: scrolls the next hidden cell that way into
     * view, until a focusable one shows or the list ends.
     */
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the forward and backward directions of the scroll axis are handled; any other
        // direction gives 0 and returns null.
        int sign = direction == (vertical ? View.FOCUS_DOWN : View.FOCUS_RIGHT) ? 1
                : direction == (vertical ? View.FOCUS_UP : View.FOCUS_LEFT) ? -1 : 0;
        View item = findContainingItemView(focused);
        if (sign == 0 || item == null) {
            return null;
        }
        // findContainingItemView returns a direct child of the RecyclerView, so its parent is the
        // list.
        RecyclerView list = (RecyclerView) item.getParent();
        View next = null;
        while (next == null) {
            // View bounds in content coordinates, padding included.
            int viewStart = offset - paddingStart();
            int viewEnd = viewStart + (vertical ? getHeight() : getWidth());
            int distance = Integer.MAX_VALUE;
            for (Rect cell : cells) {
                // d is how far the nearest cell beyond the view edge lies, plus one so the scroll
                // shows at least its first pixel. For example, viewEnd 600 and a cell starting at
                // 600 give 1.
                int d = sign > 0 ? start(cell) - viewEnd + 1 : viewStart - end(cell) + 1;
                if (d > 0) {
                    distance = Math.min(distance, d);
                }
            }
            int before = offset;
            if (distance != Integer.MAX_VALUE) {
                // scrollBy on the list goes through scrollVerticallyBy or scrollHorizontallyBy,
                // which change offset and refill.
                list.scrollBy(vertical ? 0 : sign * distance, vertical ? sign * distance : 0);
            }
            // If no cell lies beyond, or the clamp stopped the scroll at the list's end, the
            // search gives up and returns null.
            if (offset == before) {
                break;
            }
            // Repeats with the next cell while the newly shown one has no focusable view in that
            // direction.
            next = FocusFinder.getInstance().findNextFocus(list, focused, direction);
        }
        return next;
    }
}
