/*
 * Adds a fixed left gap before every item except the first, separating neighbors in a row.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private  int spacing = 0;
    public SpaceItemDecoration (int spacing){
        this.spacing =spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // For example, with spacing 20 and three items, the left offsets are 0, 20 and 20.
        if (itemPosition != 0)
            outRect.left = spacing; // item 左边距 spacing
    }
}
