/*
 * Extends RecyclerView for D-pad use. dispatchKeyEvent runs its own focus search after the normal
 * dispatch leaves a key unhandled. It either moves focus to the item found, or offers the key to
 * the border listener when no item lies that way. focusSearch lets a FocusHandler veto any focus
 * move. addFocusables can steer focus entering the list to the first attached child.
 * requestChildFocus can smooth-scroll the focused item to the middle. The setters only store flags
 * that these overrides read on each event, so they may be changed at any time.
 */
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * RecyclerView for the D-pad: focus moves between its items, a key with no item that way is
 * offered to an OnInBorderKeyEventListener, focus searches to a FocusHandler.
 */
public class TvRecyclerView extends RecyclerView {

    /** Asked about a D-pad key that finds no item of the list in its direction. */
    public interface OnInBorderKeyEventListener {
        /** Returns true to consume the key. */
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
    }

    /** Asked on each focus search of the list. */
    public interface FocusHandler {
        /** next is the view focus would move to, null when it lies outside the list; true keeps focus. */
        boolean handle(View next, int direction);
    }

    private OnInBorderKeyEventListener onInBorderKeyEventListener;
    private FocusHandler focusHandler;
    private boolean interceptKeyEvent;
    private boolean selectedItemAtCentered;
    private boolean selectFirstVisiblePosition;
    private boolean isAChildView;
    /**
     * Milliseconds per inch for centring scrolls. Zero or less keeps LinearSmoothScroller's
     * default speed.
     */
    private int slowDownScrollSpeed;
    private int verticalSpacing;
    private int horizontalSpacing;
    /**
     * The single decoration added by setSpacingWithMargins. It is created once and reads the
     * spacing fields each time offsets are computed.
     */
    private ItemDecoration spacing;

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        onInBorderKeyEventListener = listener;
    }

    public void setFocusHandler(FocusHandler focusHandler) {
        this.focusHandler = focusHandler;
    }

    /** With true the list moves focus between its items itself and consumes those keys. */
    public void setInterceptKeyEvent(boolean interceptKeyEvent) {
        this.interceptKeyEvent = interceptKeyEvent;
    }

    /** With true a focused item is scrolled to the middle of the list. */
    public void setSelectedItemAtCentered(boolean selectedItemAtCentered) {
        this.selectedItemAtCentered = selectedItemAtCentered;
    }

    /** With true focus coming into the list goes to the first attached item. */
    public void setSelectFirstVisiblePosition(boolean selectFirstVisiblePosition) {
        this.selectFirstVisiblePosition = selectFirstVisiblePosition;
    }

    /** For a list inside an item of another list: UP and DOWN are left to the outer list. */
    public void setIsAChildView(boolean isAChildView) {
        this.isAChildView = isAChildView;
    }

    /** Centring scrolls take this many ms per inch (default 25); larger is slower. */
    public void setSlowDownScrollSpeed(int slowDownScrollSpeed) {
        this.slowDownScrollSpeed = slowDownScrollSpeed;
    }

    /** Leaves the given gaps between items, half of each around every item. */
    public void setSpacingWithMargins(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        if (spacing == null) {
            spacing = new ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                    // Each side gets half the gap by integer division. Example: a vertical spacing
                    // of 20 leaves 10 above and 10 below each item, so items sit 20 apart. A value
                    // of 21 also leaves 20.
                    outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
                }
            };
            addItemDecoration(spacing);
        } else {
            // The existing decoration already reads the new fields. Invalidating makes
            // RecyclerView compute the offsets again and relayout.
            invalidateItemDecorations();
        }
    }

    /** Focuses the item at the adapter position, scrolling it in first when it is not attached. */
    public void setSelection(final int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        // When the item is not attached, the list scrolls to it first. Focus is then requested in
        // a posted runnable, so the scroll has had a chance to lay the item out. If it is still
        // not attached then, nothing is focused.
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    public int getFirstVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        // Child 0 is the first attached view in child order, which is not necessarily the lowest
        // adapter position on screen. With no children this gives NO_POSITION.
        return layout.getChildCount() == 0 ? NO_POSITION : layout.getPosition(layout.getChildAt(0));
    }

    public int getLastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        return layout.getChildCount() == 0 ? NO_POSITION : layout.getPosition(layout.getChildAt(layout.getChildCount() - 1));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The normal dispatch, including the focused item's own handling, goes first. Only keys it
        // leaves unhandled reach the code below.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        int direction = direction(event.getKeyCode());
        View focused = findFocus();
        // Returns false for keys other than the four arrows, when nothing inside is focused, or
        // when the list itself holds focus. A nested list also lets UP and DOWN pass to its
        // parent.
        if (direction == 0 || focused == null || focused == this
                || isAChildView && (direction == FOCUS_UP || direction == FOCUS_DOWN)) {
            return false;
        }
        // Only a key press searches with side effects (scrolling, the FocusHandler).
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        // On ACTION_DOWN the overridden focusSearch runs, which may scroll and consults the
        // FocusHandler. That search can return views outside the list. On ACTION_UP FocusFinder
        // searches only inside this list, with no side effects.
        View next = down ? focusSearch(focused, direction) : FocusFinder.getInstance().findNextFocus(this, focused, direction);
        // Same view back means the FocusHandler kept focus, so the key counts as consumed.
        if (next == focused) {
            return true;
        }
        if (next != null && findContainingItemView(next) != null) {
            // A target inside an item is consumed only on key down, with intercept on, and when
            // the move actually succeeds. Otherwise false leaves the key to the caller.
            return down && interceptKeyEvent && next.requestFocus(direction);
        }
        // No item of this list lies that way, either because the search found nothing or because
        // it found a view outside the list.
        return onInBorderKeyEventListener != null
                && onInBorderKeyEventListener.onInBorderKeyEvent(direction, event.getKeyCode(), event);
    }

    /**
     * Maps the four D-pad arrows to View focus directions. 0 means "not an arrow", since no FOCUS_
     * constant is 0.
     */
    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            default:
                return 0;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The handler is asked only when focus would actually move. A target outside the list's
        // items is passed as null. Returning focused tells the caller focus stays put.
        View next = super.focusSearch(focused, direction);
        if (focusHandler != null && next != focused
                && focusHandler.handle(next != null && findContainingItemView(next) != null ? next : null, direction)) {
            return focused;
        }
        return next;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While the list has no focus, only child 0 offers focusables, so focus entering the list
        // lands there. Once something inside is focused, the normal search over all children
        // applies.
        if (selectFirstVisiblePosition && !hasFocus() && getChildCount() > 0) {
            getChildAt(0).addFocusables(views, direction, focusableMode);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Focus is recorded by super first. getChildLayoutPosition then gives the item's place in
        // the current layout, or NO_POSITION for a child being removed.
        super.requestChildFocus(child, focused);
        int position = getChildLayoutPosition(child);
        if (selectedItemAtCentered && position != NO_POSITION) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Shifts the view so its centre meets the box centre. Example: box 0..1000 and
                    // view 900..1100 give 500 - 1000 = -500, moving the content 500 px toward the
                    // start.
                    return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel. Example: 100 ms per inch at 320 dpi gives
                    // 0.3125 ms per pixel, so a 500 px scroll takes about 156 ms.
                    return slowDownScrollSpeed > 0 ? (float) slowDownScrollSpeed / displayMetrics.densityDpi
                            : super.calculateSpeedPerPixel(displayMetrics);
                }
            };
            scroller.setTargetPosition(position);
            getLayoutManager().startSmoothScroll(scroller);
        }
    }
}
