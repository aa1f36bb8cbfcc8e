/*
 * Shows a row's own content list as a horizontal, key-driven strip inside an outer list, with no
 * network request or cache. bind clears adapterCleared and calls loadItems. loadItems reads the
 * view type and item size from the row's actionParams JSON and fills the adapter with the bean's
 * contents, or with six placeholders when there are none. It then posts a scroll to item 0.
 * resetAdapter empties the adapter once per bind, and scrollToItem with ChildScrollListener brings
 * a target item's left edge to the strip's left edge.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.adapter.ScrollHorizontalAdapter;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.ListLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScrollHorizontalHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ScrollHorizontalViewHol";
    public CTVRecyclerView recyclerView;
    public ScrollHorizontalAdapter adapter;
    /**
     * Adapter position of the last focused child. The focus handler records it, restoreFocus uses
     * it, and resetAdapter sets it back to 0.
     */
    public int focusPos = 0;
    private String label;
    /**
     * Set by resetAdapter and cleared by bind, so only the first resetAdapter after a bind empties
     * the adapter.
     */
    private boolean adapterCleared = false;
    private boolean resourceSet = false;
    final ListLayoutManager layoutManager =
            new ListLayoutManager(itemView.getContext(), TwoWayLayoutManager.Orientation.HORIZONTAL);

    public ScrollHorizontalHolder(View itemView, String label) {
        super(itemView);
        this.label = label;
        recyclerView = (CTVRecyclerView) itemView.findViewById(R.id.scrollHorizontal);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSelectFirstVisiblePosition(false);
        recyclerView.setSelectedItemAtCentered(true);
        recyclerView.setInterceptKeyEvent(true);

        // The horizontal padding here is -12 HDPI pixels, and scrollToItem subtracts no offset to
        // match it.
        recyclerView.setPadding(DisplayUtils.getPxOnHDpi(-12),DisplayUtils.getPxOnHDpi(12),DisplayUtils.getPxOnHDpi(-12),DisplayUtils.getPxOnHDpi(12));
        recyclerView.setSpacingWithMargins(0, DisplayUtils.getPxOnHDpi(24));

        adapter = new ScrollHorizontalAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setIsAChildView(true);

        recyclerView.setSlowDownScrollSpeed(100);
        // Returns false in every case, so the handler only records the focused child's adapter
        // position.
        recyclerView.setFocusHandler(new TvRecyclerView.FocusHandler() {
            @Override
            public boolean handle(View focused, int keyEvent) {
                if (focused != null) {
                    focusPos = recyclerView.getChildAdapterPosition(focused);
                }
                return false;
            }
        });

        recyclerView.setTag(R.id.absolutelyFullScreenFlag, true);

        recyclerView.addOnScrollListener(new ChildScrollListener());

    }

    public void setNavName(String navName) {
        adapter.setNavName(navName);
    }

    public void restoreFocus() {
        Lg.d("----------curFocusPos : ------" + focusPos);
        recyclerView.setSelection(focusPos);
    }

    /**
     * Clears the items, the remembered focus and resourceSet, and is guarded so repeated calls do
     * nothing until the next bind.
     */
    public void resetAdapter() {
        if (!adapterCleared) {
            adapterCleared = true;
            focusPos = 0;
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            resourceSet = false;
        }
    }

    /**
     * bind resets the guard so that a later resetAdapter clears again.
     */
    public void bind(final NavigationInfoItemBean infoObj) {
        adapterCleared = false;
        loadItems(infoObj);
    }

    /**
     * Set by scrollToItem and consumed by the next onScrolled for a single alignment correction.
     */
    private boolean isPendingScroll = false;

    public void loadItems(final NavigationInfoItemBean infoObj) {

        if (resourceSet) {
            Lg.i(TAG, "----has set resource already-----");
            return;
        }

        String actionParams = infoObj.getActionParams();
        // Defaults of 260 by 431 HDPI pixels, used unless "p2" gives a usable "w*h" value.
        int item_width = DisplayUtils.getPxOnHDpi(260);
        int item_height = DisplayUtils.getPxOnHDpi(431);
        int view_type = ViewHolderHelper.commonList_viewType;

        // actionParams is JSON: "p1" holds the view type, "p2" the item size as "w*h"
        if (!TextUtils.isEmpty(actionParams)) {
            try {
                JSONObject jsonObject = new JSONObject(actionParams);
                try {
                    // A missing "p1" makes getString throw, and the catch restores the default
                    // view type. A numeric string such as "5" is converted by getInt.
                    if (!TextUtils.isEmpty(jsonObject.getString("p1"))) {
                        view_type = jsonObject.getInt("p1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view_type = ViewHolderHelper.commonList_viewType;
                }

                try {
                    // For "p2":"200*300", the width becomes getPxOnHDpi(200) and the height
                    // getPxOnHDpi(300). A value without '*' keeps the defaults.
                    String[] sizes = jsonObject.getString("p2").split("\\*");
                    if (sizes != null && sizes.length >= 2) {
                        Lg.i(TAG, "----------接口中 w : " + sizes[0] + " , h : " + sizes[1]);
                        item_width = DisplayUtils.getPxOnHDpi(Integer.valueOf(sizes[0]));
                        item_height = DisplayUtils.getPxOnHDpi(Integer.valueOf(sizes[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        adapter.setItemSize(item_width, item_height);
        List<NavigationInfoItemBean> list = new ArrayList<>();
        // The contents are copied into a new list for the adapter. A null or empty list takes the
        // placeholder branch.
        if (infoObj.getContents() != null && !infoObj.getContents().isEmpty()) {
            list.addAll(infoObj.getContents());

            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        } else {

            Lg.e(TAG, "---------------无数据，使用占位数据展现，否则会出现空白区域---------------");
            // Six placeholders that carry only the view type and an empty image keep the strip
            // from being blank.
            for (int i = 0; i < 6; i++) {
                NavigationInfoItemBean fake_info = new NavigationInfoItemBean();
                fake_info.setViewtype(view_type);
                fake_info.setImg("");
                list.add(fake_info);
            }
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }



        // Posted so it runs after the data change. Every load therefore returns the strip to its
        // first item.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToItem(0);
            }
        });


    }

    private int targetPosition;

    /**
     * Example: with visible positions 3 to 7 and position 5, child index 2's left is scrolled by,
     * which brings that edge to x = 0. A position at or before the first visible one, or after the
     * last, goes through scrollToPosition, and the listener aligns it afterwards.
     */
    public void scrollToItem(int position) {
        isPendingScroll = true;
        targetPosition = position;
        int firstVisible = layoutManager.getFirstVisiblePosition();
        int lastVisible = layoutManager.getLastVisiblePosition();

        if (position <= firstVisible) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisible) {
            int left = recyclerView.getChildAt(position - firstVisible).getLeft();
            recyclerView.scrollBy(left, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    class ChildScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The flag is cleared before scrollBy, so the onScrolled call that scrollBy causes
            // does not correct again.
            if (isPendingScroll) {
                isPendingScroll = false;

                int index = targetPosition - layoutManager.getFirstVisiblePosition();
                // A target that is not among the attached children is left where it is.
                if (index >= 0 && index < recyclerView.getChildCount()) {
                    int delta = recyclerView.getChildAt(index).getLeft();
                    recyclerView.scrollBy(delta, 0);
                }
            }
        }
    }


    public ScrollHorizontalHolder(ViewGroup parent, String label) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.scroll_horizontal, parent, false), label);
    }
}
