package cn.braletor.ott.app.topicchart.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.braletor.ott.lib.utils.Lg;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int itemWidth;
    private int verticalSpacing;
    private boolean includeEdge;

    private int edgeOffset = 0;

    public GridSpacingItemDecoration(int spanCount, int spacing, int itemWidth, int verticalSpacing, int edgeOffset, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.itemWidth = itemWidth;
        this.verticalSpacing = verticalSpacing;
        this.edgeOffset = edgeOffset;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no width given, derives it from the parent and keeps it in the field. For example,
        // width 1000, spacing 20, 4 spans and edgeOffset 0 give (1000 - 80 - 0) / 4 = 230.
        if (itemWidth == 0 && spacing > 0) {
            itemWidth = (parent.getWidth() - spacing * spanCount - edgeOffset) / spanCount;
        }
        Lg.i("getWidth", "parent.getWidth()-->:" + parent.getWidth() + "---------" + itemWidth);
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item takes one span, in adapter order.
        int column = position % spanCount;
        if (includeEdge) {
            // With itemWidth 230 and 2 spans, column 0 gets left 230 and right 115, and column 1
            // gets left 115 and right 230.
            outRect.left = itemWidth - (itemWidth * column / spanCount);
            outRect.right = (column + 1) * itemWidth / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // With itemWidth 230 and 2 spans, column 0 gets left 0 and right 115, and column 1
            // gets left 115 and right 0.
            outRect.left = (itemWidth * column / spanCount);
            outRect.right = itemWidth - ((column + 1) * itemWidth / spanCount);
            // Without edges, spacing goes above every row except the first.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
