/*
 * Stacks items along the scroll axis, each at its measured size plus margins, starting at offset 0
 * on the cross axis. A running offset carries from one cellFor call to the next and is reset when
 * position 0 is laid out. Items must therefore be asked for in position order to sit edge to edge.
 */
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.braletor.ott.lib.tvrecyclerview.BaseLayoutManager;

/** Items one after another along the orientation, each at its measured size. */
public class ListLayoutManager extends BaseLayoutManager {

    /**
     * Scroll-axis offset where the next item begins, in pixels.
     */
    private int end;

    public ListLayoutManager(Context context, Orientation orientation) {
        super(orientation);
    }

    /** For app:layoutManager in a layout; android:orientation picks the axis (vertical if unset). */
    public ListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // getProperties reads the standard RecyclerView attributes of the layout. Any value other
        // than HORIZONTAL falls back to VERTICAL.
        super(getProperties(context, attrs, defStyleAttr, defStyleRes).orientation == RecyclerView.HORIZONTAL
                ? Orientation.HORIZONTAL : Orientation.VERTICAL);
    }

    @Override
    protected Rect cellFor(View child, int position) {
        if (position == 0) {
            end = 0;
        }
        // The child must be measured before its decorated size is read; margins are then added on
        // both sides.
        measureChildWithMargins(child, 0, 0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
        // Example, vertical, items 80 px high with no margins: position 0 gets 0..80 and position
        // 1 gets 80..160. The cross-axis size is the item's own width, not the list's.
        Rect cell = vertical ? new Rect(0, end, width, end + height) : new Rect(end, 0, end + width, height);
        end += vertical ? height : width;
        return cell;
    }
}
