/*
 * The TvRecyclerView subclass the screens declare in their layouts. It keeps all the key, focus
 * and spacing behaviour of TvRecyclerView unchanged.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;

import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;

/** The TvRecyclerView the screens declare in their layouts. */
public class CTVRecyclerView extends TvRecyclerView {

    public CTVRecyclerView(Context context) {
        super(context);
    }

    public CTVRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTVRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
