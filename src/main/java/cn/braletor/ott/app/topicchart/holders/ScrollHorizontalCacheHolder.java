/*
 * Hosts a horizontal, key-driven strip of recommended items inside an outer list row, fetched with
 * a getAIRecommend request and kept in static maps that every instance shares. bind clears the
 * detached flag and calls loadItems. loadItems reads the item size and view type from the row's
 * actionParams, then shows a cached list if it is under thirty minutes old, or else shows six
 * placeholders and starts the request. A response is applied on the main thread only while the
 * holder is still attached. resetAdapter empties the holder so the next bind loads again, and
 * scrollToItem with the scroll listener lines a target item up with the left padding.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.adapter.ScrollHorizontalAdapter;
import cn.braletor.ott.bean.AIRecommendResultBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.ListLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScrollHorizontalCacheHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ScrollHorizontalViewHol";
    public CTVRecyclerView recyclerView;
    public ScrollHorizontalAdapter adapter;
    /**
     * Adapter position of the last focused child. The focus handler records it, restoreFocus
     * reapplies it, and resetAdapter sets it back to 0.
     */
    public int focusPos = 0;
    /**
     * Set by resetAdapter and cleared by bind. A response that arrives while it is true is
     * dropped, and it keeps a second resetAdapter call from clearing again.
     */
    private boolean detached = false;
    /**
     * True once real items, cached or fetched, are on screen, and loadItems returns early while it
     * holds. Placeholders leave it false, so a later bind tries the cache or the request again.
     */
    private boolean resourceSet = false;
    /**
     * Part of the cache key and of the request arguments. The response handler converts it with
     * Integer.valueOf, so a value that is not a decimal integer throws before any result is shown.
     */
    private String epgId = "";

    // in-memory cache of recommendation lists and their fetch times, keyed by request + epg id + tid
    private static SimpleArrayMap<String, List<NavigationInfoItemBean>> listCache = new SimpleArrayMap<>();
    /**
     * Fetch time in milliseconds for each key. An entry counts as fresh while it is less than 30 *
     * 60 * 1000 = 1,800,000 ms old. Both maps are static, so all holders with the same key share
     * one entry.
     */
    private static SimpleArrayMap<String, Long> cacheTimes = new SimpleArrayMap<>();

    /**
     * The list object that is shown from the cache, or that is stored into listCache when a
     * response arrives.
     */
    private List<NavigationInfoItemBean> items;

    /**
     * Its first and last visible positions decide which scroll path scrollToItem takes and which
     * child the listener corrects.
     */
    final ListLayoutManager layoutManager =
            new ListLayoutManager(itemView.getContext(), TwoWayLayoutManager.Orientation.HORIZONTAL);

    public ScrollHorizontalCacheHolder(View itemView, String epgId) {
        super(itemView);
        this.epgId = epgId;
        recyclerView = (CTVRecyclerView) itemView.findViewById(R.id.scrollHorizontal);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSelectFirstVisiblePosition(false);
        recyclerView.setSelectedItemAtCentered(true);
        recyclerView.setInterceptKeyEvent(true);
        // The 107 HDPI-pixel left padding matches the offset that scrollToItem and the listener
        // subtract, so an aligned item sits just inside the padding.
        recyclerView.setPadding(DisplayUtils.getPxOnHDpi(107), DisplayUtils.getPxOnHDpi(12), DisplayUtils.getPxOnHDpi(107), DisplayUtils.getPxOnHDpi(12));
        recyclerView.setSpacingWithMargins(0, DisplayUtils.getPxOnHDpi(24));

        adapter = new ScrollHorizontalAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setIsAChildView(true);

        recyclerView.setSlowDownScrollSpeed(60);

        recyclerView.setTag(2131623940, true);
        // Returns false in every case, so the handler only records the focused child's adapter
        // position in focusPos.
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

        // This listener finishes the alignment that scrollToItem starts, once the scroll has
        // moved.
        recyclerView.addOnScrollListener(new CachedScrollListener());

    }

    public void setNavName(String navName) {
        adapter.setNavName(navName);
    }

    public void setAdapterFocusEnabled(boolean focusEnabled) {
        adapter.setFocusEnabled(focusEnabled);
    }


    /**
     * Reselects the remembered child. After resetAdapter this is position 0.
     */
    public void restoreFocus() {
        recyclerView.setSelection(focusPos);
    }

    /**
     * The detached guard turns repeated calls into no-ops until the next bind. Clearing
     * resourceSet makes the next loadItems read the cache or request again.
     */
    public void resetAdapter() {
        if (!detached) {
            detached = true;
            focusPos = 0;
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            resourceSet = false;
        }
    }

    /**
     * detached must be false before loadItems, or the response it triggers would be discarded.
     */
    public void bind(final NavigationInfoItemBean infoObj) {
        detached = false;
        loadItems(infoObj);
    }

    /**
     * Set by scrollToItem and consumed by the next onScrolled, which runs one alignment
     * correction.
     */
    private boolean scrollPending = false;

    public void loadItems(final NavigationInfoItemBean infoObj) {

        // A holder that is already showing real items keeps them across binds until resetAdapter.
        if (resourceSet) {
            Lg.i(TAG, "----has set resource already-----");
            return;
        }

        String actionParams = infoObj.getActionParams();
        // Defaults of 260 by 431 HDPI pixels apply when actionParams is empty or not valid JSON,
        // or when "p2" has no usable size.
        int item_width = DisplayUtils.getPxOnHDpi(260);
        int item_height = DisplayUtils.getPxOnHDpi(431);
        int view_type = ViewHolderHelper.commonList_viewType;

        // actionParams is JSON: "p1" holds the view type, "p2" the item size as "w*h"
        if (!TextUtils.isEmpty(actionParams)) {
            try {
                JSONObject jsonObject = new JSONObject(actionParams);
                try {
                    // getString throws when "p1" is missing, and the catch then restores the
                    // default view type. For {"p1":"3"}, getInt converts the string and gives 3.
                    if (!TextUtils.isEmpty(jsonObject.getString("p1"))) {
                        view_type = jsonObject.getInt("p1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view_type = ViewHolderHelper.commonList_viewType;
                }

                try {
                    // For "p2":"300*400" the split gives ["300","400"], and the size becomes
                    // getPxOnHDpi(300) by getPxOnHDpi(400). A value without '*' gives one element
                    // and keeps the defaults. If only the second part is not a number, the width
                    // is already changed while the height keeps its default.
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

        // The size is set before any items, so both the cached list and the placeholders use it.
        adapter.setItemSize(item_width, item_height);
        // The key joins "getAIRecommend", epgId and publicTID with no separator, and the same key
        // is used for both maps and for storing results.
        List<NavigationInfoItemBean> list = listCache.get("getAIRecommend" + epgId + BaseApplication.publicTID);
        Long time = cacheTimes.get("getAIRecommend" + epgId + BaseApplication.publicTID);
        // Example: an entry stored at 1,000,000 ms and read at 2,500,000 ms is 1,500,000 ms old,
        // under 1,800,000, so it is shown without a request.
        if (list != null && time != null && (System.currentTimeMillis() - time < 30 * 60 * 1000)) {

            // The adapter gets a new list holding the cached elements rather than the cached list
            // object itself.
            items = new ArrayList<>();
            items.addAll(list);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // Two chained posts. The first runs after the data change and scrolls item 0 into its
            // aligned place, and the second selects item 0 in a later message, after that scroll
            // has started.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToItem(0);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setSelection(0);
                        }
                    });
                }
            });
            resourceSet = true;

            Lg.d(TAG, "---------使用内存缓存的 getAIRecommend" + epgId + BaseApplication.publicTID + " 数据直接展示，不重启请求接口------size = " + list.size());
        } else {

            // Six placeholders with the parsed view type, an empty image and a loading label keep
            // the row from being blank while the request runs.
            list = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                NavigationInfoItemBean fake_info = new NavigationInfoItemBean();
                fake_info.setViewtype(view_type);
                fake_info.setImg("");
                fake_info.setDisplayName("加载中...");
                list.add(fake_info);
            }

            adapter.setItems(list);
            adapter.notifyDataSetChanged();

            // The result comes back through the listener. Until then the placeholders stay and
            // resourceSet stays false.
            requestAiRecommend();
        }

    }

    /**
     * The arguments are passed by position to the named request, and the listener receives the
     * parsed AIRecommendResultBean as an Object.
     */
    private void requestAiRecommend() {
        HttpRequest.getInstance().excute("getAIRecommend",
                new Object[]{BaseApplication.epgUrl, epgId, BaseApplication.publicTID, "", 0, 50, 3600, new SimpleHttpResponseListener<AIRecommendResultBean>() {
                    @Override
                    public void onSuccess(Object result) {
                        AIRecommendResultBean resultBean = (AIRecommendResultBean) result;
                        // Checked here and again on the main thread, because resetAdapter can run
                        // between the callback and the posted update.
                        if (detached) {
                            Lg.i(TAG, "------viewholder has detached from recyclerview ---------");
                            return;
                        }
                        // A null or empty result leaves the placeholders and adds no cache entry,
                        // so a later bind requests again.
                        if (resultBean == null || resultBean.getData() == null || resultBean.getData().isEmpty()) {
                            Lg.e(TAG, "-----------requestAIRecommendData onSuccess is null or empty-------------");
                            return;
                        }
                        final List<NavigationInfoItemBean> list = resultBean.getData();
                        for (NavigationInfoItemBean bean : list) {
                            // Each bean is stamped with this row's epg id as an int. A non-numeric
                            // epgId throws here, before anything is shown or cached.
                            bean.setEpgId(Integer.valueOf(epgId));
                        }
                        // Adapter and view updates are moved onto the main thread's queue.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!detached) {
                                    items = new ArrayList<>();
                                    items.addAll(list);
                                    // The cache stores the copy in items while the adapter gets
                                    // list. Both hold the same elements, and the timestamp starts
                                    // the thirty-minute freshness window.
                                    listCache.put("getAIRecommend" + epgId + BaseApplication.publicTID, items);
                                    cacheTimes.put("getAIRecommend" + epgId + BaseApplication.publicTID, System.currentTimeMillis());
                                    adapter.setItems(list);
                                    adapter.notifyDataSetChanged();
                                    resourceSet = true;
                                    // With focus inside the strip, it selects item 0. Without
                                    // focus, it only scrolls, so focus stays where it is.
                                    if (recyclerView.hasFocus()) {
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                recyclerView.setSelection(0);
                                            }
                                        });

                                    } else {
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                scrollToItem(0);
                                            }
                                        });
                                    }

                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Errors are only logged. The placeholders remain, and resourceSet stays
                        // false, so the next loadItems tries again.
                        Lg.e(TAG, "----requestAIRecommendData-------onError : " + (errorMsg == null ? "" : errorMsg));
                    }
                }}
        );
    }


    /**
     * Three cases. If position ≤ first visible or > last visible, scrollToPosition brings it on
     * screen and the listener fixes the offset afterwards. Otherwise the child is already attached
     * and is scrolled straight to the padding edge. Example: with visible positions 2 to 6 and
     * position 4, child index 2's left minus 107 HDPI pixels is scrolled by.
     */
    public void scrollToItem(int position) {
        // The flag is set on every path, so the next onScrolled always makes one correction.
        scrollPending = true;
        targetPosition = position;
        int firstVisible = layoutManager.getFirstVisiblePosition();
        int lastVisible = layoutManager.getLastVisiblePosition();

        if (position <= firstVisible) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisible) {
            int left = recyclerView.getChildAt(position - firstVisible).getLeft() - DisplayUtils.getPxOnHDpi(107);
            recyclerView.scrollBy(left, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private int targetPosition;

    class CachedScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            // The flag is cleared before scrollBy. The onScrolled call that this scrollBy triggers
            // then finds it false, so the correction runs once and does not loop.
            if (scrollPending) {
                scrollPending = false;
                int index = targetPosition - layoutManager.getFirstVisiblePosition();
                // The target may not be attached yet, for example when it is still outside the
                // laid-out children, and in that case nothing is adjusted.
                if (index >= 0 && index < recyclerView.getChildCount()) {
                    int delta = recyclerView.getChildAt(index).getLeft() - DisplayUtils.getPxOnHDpi(107);
                    recyclerView.scrollBy(delta, 0);
                }
            }


        }
    }


    public ScrollHorizontalCacheHolder(ViewGroup parent, String epgId) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.scroll_horizontal_new, parent, false), epgId);
    }

    /**
     * Asks the adapter to load the image of each attached child, passing its holder and its
     * adapter position.
     */
    public void bindVisibleItems() {

        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            adapter.loadHolderImage(recyclerView.getChildViewHolder(recyclerView.getChildAt(i)), recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
        }
    }

    /**
     * Asks the adapter to detach each attached child's holder, passing the child's index in the
     * recycler view.
     */
    public void unbindVisibleItems() {

        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            adapter.detachHolder(recyclerView.getChildViewHolder(recyclerView.getChildAt(i)), i);
        }
    }
}
