/*
 * Extends CTVRecyclerView so that setSelection gives keyboard focus to an item, trying the layout
 * position first, then the position counted from the first visible item, then the first focusable
 * attached child.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

public class ChartsTvRecyclerView extends CTVRecyclerView {


    public ChartsTvRecyclerView(Context context) {
        super(context);
    }

    public ChartsTvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartsTvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 让指定位置的子项获取焦点，找不到时取第一个可获焦的子项
     *
     * @param position
     */
    @Override
    public void setSelection(int position) {
        // Switched only when another mode is set, e.g. one that blocks children, so the items
        // below can take focus.
        if (getDescendantFocusability() != FOCUS_BEFORE_DESCENDANTS) {
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        }
        ViewHolder vh = findViewHolderForLayoutPosition(position);
        if (null == vh) {
            // Fallback treats position as relative to the first visible item, e.g. 2 with first
            // visible 5 gives adapter position 7.
            vh = findViewHolderForAdapterPosition(position + getFirstVisiblePosition());
        }
        // Last resort: the first attached child, in child order, whose item view is focusable.
        if (vh == null && getChildCount() > 0) {
            View view;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildViewHolder(getChildAt(i)).itemView.isFocusable()) {
                    view = getChildAt(i);
                    vh = getChildViewHolder(view);
                    break;
                }
            }
        }
        // When no holder is found, e.g. in an empty list, no focus is requested.
        if (vh != null) {
            vh.itemView.requestFocusFromTouch();
            vh.itemView.requestFocus();
        }
    }
}
