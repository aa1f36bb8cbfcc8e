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

    public GridSpacingItemDecoration(int spanCount, int itemWidth, int spacing, int verticalSpacing, int edgeOffset, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.itemWidth = itemWidth;
        this.verticalSpacing = verticalSpacing;
        this.edgeOffset = edgeOffset;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no spacing given, derives it from the parent and the item width and keeps it in the
        // field. For example, width 1000, item width 230, 4 spans and edgeOffset 0 give
        // (1000 - 920 - 0) / 4 = 20.
        if (spacing == 0 && itemWidth > 0) {
            spacing = (parent.getWidth() - itemWidth * spanCount - edgeOffset) / spanCount;
        }
        Lg.i("getWidth", "parent.getWidth()-->:" + parent.getWidth() + "---------" + spacing);
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item takes one span, in adapter order.
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 20 and 2 spans, column 0 gets left 20 and right 10, and column 1 gets
            // left 10 and right 20.
            outRect.left = spacing - (spacing * column / spanCount);
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // With spacing 20 and 2 spans, column 0 gets left 0 and right 10, and column 1 gets
            // left 10 and right 0.
            outRect.left = (spacing * column / spanCount);
            outRect.right = spacing - ((column + 1) * spacing / spanCount);
            // Without edges, spacing goes above every row except the first.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
