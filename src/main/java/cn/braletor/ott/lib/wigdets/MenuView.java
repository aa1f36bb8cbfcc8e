/*
 * A vertical list of menu names built on ListLayoutManager. When an item gains focus, every
 * attached item is marked activated only if it is that item, so the last focused entry keeps its
 * colour after focus leaves the menu. The focused item is then reported with its adapter position.
 * setData swaps the list in place and rebinds all items.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.braletor.ott.bean.Menu;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.ListLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;

/** Vertical menu of names; the item that gains focus is reported as selected and stays marked. */
public class MenuView extends TvRecyclerView {

    public interface OnItemSelectedListener {
        void onItemSelected(TvRecyclerView parent, View itemView, int position);
    }

    private List<Menu> data = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new ListLayoutManager(context, TwoWayLayoutManager.Orientation.VERTICAL));
        // UP and DOWN stay in the menu; the screen consumes them when they come back unhandled.
        setInterceptKeyEvent(true);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                // Every item spans the list's width at a fixed height, sized with DisplayUtils
                // like the text.
                item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getPxOnHDpi(80)));
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(30));
                // The first matching state wins: focused or activated text is opaque white,
                // anything else is translucent white.
                item.setTextColor(new ColorStateList(
                        new int[][]{{android.R.attr.state_focused}, {android.R.attr.state_activated}, {}},
                        new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0x99FFFFFF}));
                item.setFocusable(true);
                item.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Only attached children are visited, so activation moves from the
                            // previous item to this one in a single pass.
                            for (int i = 0; i < getChildCount(); i++) {
                                getChildAt(i).setActivated(getChildAt(i) == v);
                            }
                            if (onItemSelectedListener != null) {
                                // getChildAdapterPosition gives NO_POSITION when the view no
                                // longer maps to an adapter item.
                                onItemSelectedListener.onItemSelected(MenuView.this, v, getChildAdapterPosition(v));
                            }
                        }
                    }
                });
                return new ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(data.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    public void setData(List<Menu> data) {
        // The list object is kept, not copied, so later changes to it show up on the next bind.
        this.data = data;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
