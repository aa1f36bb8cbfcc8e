/*
 * Feeds a span-based grid: position i pairs layoutItems[i], which gives the row and column spans,
 * with itemBeans[i], which gives the view type and content. onCreateViewHolder builds a title,
 * common list or space holder by type, and falls back to a common list holder with an error log
 * for any other type. onBindViewHolder applies the spans and hands binding to ViewHolderHelper,
 * leaving space items unbound. The count is the shorter of the two lists, so both lookups stay in
 * range.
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

public class HomeLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Home3Adapter";
    private Context context;
    private List<LayoutItem> layoutItems;
    private List<NavigationInfoItemBean> itemBeans;
    public RecyclerView.ViewHolder currentHolder;
    final SpringSystem springSystem = SpringSystem.create();
    private boolean autoFocus = true;

    /**
     * 构造函数
     * @param context
     */
    public HomeLayoutAdapter(Context context) {
        this.context = context;
    }


    /**
     * 设置布局数据
     * @param layouts
     * @param itemBeans
     */
    public void setData(List<LayoutItem> layouts, List<NavigationInfoItemBean> itemBeans) {
        // The lists are stored and a refresh is issued even when they are null or empty, so rows
        // shown before are removed.
        this.layoutItems = layouts;
        this.itemBeans = itemBeans;
        notifyDataSetChanged();
    }

    public void setAutoFocus(boolean b) {
        autoFocus = b;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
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

        // The type comes from the bean; a null or empty list, or a position past its end, gives 0.
        return itemBeans !=null && itemBeans.size()>0 && position < itemBeans.size()?itemBeans.get(position).getViewtype():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        autoFocus = true;

        // Any exception while binding, e.g. a failed holder cast, is printed and swallowed, so the
        // item keeps whatever it showed before.
        try {
            View itemView = viewHolder.itemView;
            NavigationInfoItemBean navInfoItem = itemBeans.get(position);
            applySpan(itemView, layoutItems.get(position));
            switch (getItemViewType(position)) {
                case title_viewType:
                    ViewHolderHelper.bindTitle(context, autoFocus, (TitleHolder) viewHolder, navInfoItem, springSystem);
                    break;
                case commonList_viewType:
                    ViewHolderHelper.bindItem(context, position, autoFocus, (CommonListHolder) viewHolder, navInfoItem, springSystem, layoutItems.get(position));
                    break;
                case space_viewType:
                    break;
                default:
                    Lg.e(TAG , "unknown view type : "+getItemViewType(position));
                    // Unknown types get a CommonListHolder from onCreateViewHolder, so this cast
                    // matches that fallback.
                    ViewHolderHelper.bindItem(context, position, autoFocus, (CommonListHolder) viewHolder, navInfoItem, springSystem, layoutItems.get(position));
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

    private void applySpan(View itemView, LayoutItem layoutItem) {
        // The cast requires the item to be laid out by HomeSpannableGridLayoutManager.
        HomeSpannableGridLayoutManager.LayoutParams layoutParams = (HomeSpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        double colSpan = layoutItem.getC();
        double rowSpan = layoutItem.getR();
        // Spans are doubles, e.g. c 2 and r 1 give a cell two columns wide and one row high.
        if (layoutParams.rowSpan != rowSpan || layoutParams.colSpan != colSpan) {
            layoutParams.rowSpan = rowSpan;
            layoutParams.colSpan = colSpan;
        }
        // Called even when the spans are unchanged, so a layout is requested on every bind.
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        if (layoutItems == null || layoutItems.size() == 0 || itemBeans == null || itemBeans.size() == 0) {
            return 0;
        } else {
            // For example, 10 layout items and 8 beans give 8, and either list being empty gives
            // 0.
            return layoutItems.size() > itemBeans.size() ? itemBeans.size() : layoutItems.size();
        }
    }
}
