/*
 * Lays out a spannable grid where each position pairs a LayoutItem, which gives the column and row
 * span, with a NavigationInfoItemBean, which gives the content and view type. getItemViewType
 * reads the bean's view type, and onCreateViewHolder turns it into a title, list or space holder.
 * onBindViewHolder applies the spans to the item view's layout params and then passes binding to
 * ViewHolderHelper, along with the one shared SpringSystem. The item count is the shorter of the
 * two lists, so setData must supply both lists before any rows appear.
 */
package cn.braletor.ott.app.topicchart.charts;

import static cn.braletor.ott.app.topicchart.holders.ViewHolderHelper.commonList_viewType;
import static cn.braletor.ott.app.topicchart.holders.ViewHolderHelper.space_viewType;
import static cn.braletor.ott.app.topicchart.holders.ViewHolderHelper.title_viewType;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.tvrecyclerview.widget.HomeSpannableGridLayoutManager;
import cn.braletor.ott.lib.utils.Lg;

import com.facebook.rebound.SpringSystem;

import java.util.List;

public class ChartsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created once per adapter and handed to every bindItem and bindTitle call, so all holders
     * share one spring system.
     */
    final SpringSystem springSystem = SpringSystem.create();
    public RecyclerView.ViewHolder viewHolder;
    private List<LayoutItem> layoutItemList;
    private List<NavigationInfoItemBean> infoItemBeanList;
    /**
     * Passed to ViewHolderHelper, but onBindViewHolder sets it to true at the start of every bind,
     * replacing any value given through setDataVisible.
     */
    private boolean dataVisible = true;
    private final static String TAG = "Home3Adapter";
    private Context context;

    public ChartsAdapter(Context context) {
        this.context = context;

    }

    /**
     * Both lists are stored and notified even when one is null or empty; getItemCount then
     * reports 0 and the rows shown before are removed.
     */
    public void setData(List<LayoutItem> layoutItemList, List<NavigationInfoItemBean> infoItemBeanList) {
        this.layoutItemList = layoutItemList;
        this.infoItemBeanList = infoItemBeanList;
        notifyDataSetChanged();
    }

    public void setDataVisible(boolean dataVisible) {
        this.dataVisible = dataVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Unknown types get a CommonListHolder, which matches the default branch in
        // onBindViewHolder that casts the holder to CommonListHolder.
        switch (viewType) {
            case title_viewType:
                viewHolder = new TitleHolder(viewGroup);
                break;
            case commonList_viewType:
                viewHolder = new CommonListHolder(viewGroup);
                break;
            case space_viewType:
                viewHolder = new SpaceHolder(viewGroup);
                break;
            default:
                Lg.e(TAG, " unknow viewType : " + viewType);
                viewHolder = new CommonListHolder(viewGroup);
                break;

        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        // 0 is returned when the bean list is null or empty or the position is past its end;
        // onCreateViewHolder then handles 0 like any other value, so it falls back to
        // CommonListHolder unless one of the constants equals 0.
        int viewType = 0;
        if (infoItemBeanList == null || infoItemBeanList.size() <= 0) {
            return viewType;
        }
        if (position >= infoItemBeanList.size()) {
            return viewType;
        }
        viewType = infoItemBeanList.get(position).getViewtype();
        return viewType;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        dataVisible = true;
        // Any exception while binding is caught and printed, and the holder keeps its earlier
        // contents; this covers an index past either list, a null list and a holder cast that
        // fails.
        try {
            View itemview = holder.itemView;
            final NavigationInfoItemBean infoItemBean = infoItemBeanList.get(position);
            final LayoutItem layoutItem = layoutItemList.get(position);
            // Spans are set for every view type, space rows included, before any content is bound.
            setItemSpans(itemview, layoutItem);

            // The view type is computed again with the same rule onCreateViewHolder used, so each
            // cast below matches the holder class created for that type.
            switch (getItemViewType(position)) {
                case space_viewType:
                    break;
                case commonList_viewType:
                    ViewHolderHelper.bindItem(context, position, dataVisible, (CommonListHolder) holder, infoItemBean, springSystem, layoutItem);
                    break;
                case title_viewType:
                    ViewHolderHelper.bindTitle(context, dataVisible, (TitleHolder) holder, infoItemBean, springSystem);
                    break;
                default:
                    Lg.e(TAG, "unknown view type : " + getItemViewType(position));
                    ViewHolderHelper.bindItem(context, position, dataVisible, (CommonListHolder) holder, infoItemBean, springSystem, layoutItem);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    private void setItemSpans(View itemView, LayoutItem layoutItem) {
        // The cast needs the RecyclerView to use HomeSpannableGridLayoutManager; params of any
        // other kind throw ClassCastException, which onBindViewHolder catches.
        HomeSpannableGridLayoutManager.LayoutParams lp = (HomeSpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        double c = layoutItem.getC();
        double r = layoutItem.getR();
        // The span fields are written only when they differ, but setLayoutParams below runs on
        // every bind either way, which requests a new layout of the view.
        if (lp.rowSpan != r || lp.colSpan != c) {
            lp.rowSpan = r;
            lp.colSpan = c;
        }
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        // If either list is null or empty, the adapter shows nothing.
        if (layoutItemList == null || layoutItemList.size() == 0 || infoItemBeanList == null || infoItemBeanList.size() == 0) {
            return 0;
        }

        // This takes the smaller size, so every shown position has both entries; for example, 12
        // layout items and 10 beans give 10 rows.
        return layoutItemList.size() > infoItemBeanList.size() ? infoItemBeanList.size() : layoutItemList.size();
    }

}
