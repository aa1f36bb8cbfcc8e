/*
 * Adds a fixed left gap of space pixels before every item except the one at position 0; the other
 * sides are left as they are in outRect.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class MineItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public MineItemDecoration(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(itemPosition!=0) {
            outRect.left = space;
        }
    }
}
