/*
 * Fills a detail page laid out by HomeSpannableGridLayoutManager by pairing, position by position,
 * a layout item that supplies column and row spans with a navigation bean that supplies the view
 * type and content. onCreateViewHolder chooses a holder class for each view type. onBindViewHolder
 * first sets the item's spans, then passes the holder to the matching
 * ZhViewHolderHelper.handleViewHolder overload together with the shared spring system. When a view
 * is recycled, the listeners are removed from the spring stored in its zhbindtagid tag. setData
 * must be called before the adapter is used.
 */
package cn.braletor.ott.app.topicchart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.app.topicchart.charts.CommonListHolder;
import cn.braletor.ott.app.topicchart.charts.SpaceHolder;
import cn.braletor.ott.app.topicchart.charts.TitleHolder;
import cn.braletor.ott.app.topicchart.holders.CommonViewHolder;
import cn.braletor.ott.app.topicchart.holders.ListViewHolder2;
import cn.braletor.ott.app.topicchart.holders.TagViewHolder;
import cn.braletor.ott.app.topicchart.holders.ViewHolderHelper;
import cn.braletor.ott.app.topicchart.holders.ZhViewHolderHelper;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.tvrecyclerview.widget.HomeSpannableGridLayoutManager;
import cn.braletor.ott.lib.utils.Lg;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Home3Adapter";

    private Context context;

    private List<LayoutItem> layoutItemList;

    private List<NavigationInfoItemBean> infoItemBeanList;

    /**
     * Holds only the spring of the most recently recycled view, as a working reference.
     */
    private Spring spring;

    final SpringSystem springSystem = SpringSystem.create();


    /**
     * Set to true at the start of every bind, so the value passed to the helper there is always
     * true.
     */
    private boolean dataVisible = false;

    public DetailAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<LayoutItem> layoutItemList, List<NavigationInfoItemBean> infoItemBeanList) {
        this.layoutItemList = layoutItemList;
        this.infoItemBeanList = infoItemBeanList;
    }


    public void setDataVisible(boolean b) {
        this.dataVisible = b;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // Both tag types share TagViewHolder. Unknown types are logged and fall back to
        // CommonListHolder, which is the cast used by the default case in onBindViewHolder.
        switch (viewType) {
            case ViewHolderHelper.common_viewType:
                //普通位
                viewHolder = new CommonViewHolder(parent);
                break;
            case ViewHolderHelper.title_viewType:
                viewHolder = new TitleHolder(parent);
                break;
            case ViewHolderHelper.commonList_viewType:
                viewHolder = new CommonListHolder(parent);
                break;
            case ViewHolderHelper.persontag_viewType:
            case ViewHolderHelper.tag_viewType:
                //标签组
                viewHolder = new TagViewHolder(parent);
                break;
            case ViewHolderHelper.space_viewType:
                //条目间隔
                viewHolder = new SpaceHolder(parent);
                break;
            case ViewHolderHelper.commonList2_viewType:
                viewHolder = new ListViewHolder2(parent);
                break;
            default:
                Lg.e(TAG, " unknow viewType : " + viewType);
                viewHolder = new CommonListHolder(parent);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 when there are no beans or when the position is past the end of the bean list.
        return infoItemBeanList != null && infoItemBeanList.size() > 0 && position < infoItemBeanList.size() ? infoItemBeanList.get(position).getViewtype()
                : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only views that carry a spring under zhbindtagid are handled. Clearing its listeners
        // keeps a recycled view's old listeners from being driven after it is bound again.
        if (holder.itemView.getTag(R.id.zhbindtagid) != null) {
            this.spring = (Spring) holder.itemView.getTag(R.id.zhbindtagid);
            this.spring.removeAllListeners();
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataVisible = true;
        // Any exception while binding is printed and swallowed, and the view keeps whatever state
        // it already had.
        try {
            View itemView = holder.itemView;
            NavigationInfoItemBean infoItemBean = infoItemBeanList.get(position);
            // Spans come from the layout list at the same position as the bean, so the two lists
            // must line up index by index.
            setItemSpans(itemView, layoutItemList.get(position));
            switch (getItemViewType(position)) {
                case ViewHolderHelper.common_viewType:
                    //普通位
                    ZhViewHolderHelper.handleViewHolder(context, dataVisible, (CommonViewHolder) holder, infoItemBean, springSystem, layoutItemList.get(position));
                    break;
                case ViewHolderHelper.title_viewType:
                    ZhViewHolderHelper.handleViewHolder(context, dataVisible, (TitleHolder) holder, infoItemBean, springSystem);
                    break;
                case ViewHolderHelper.commonList_viewType:
                    ZhViewHolderHelper.handleViewHolder(context, dataVisible, (CommonListHolder) holder, infoItemBean, springSystem, layoutItemList.get(position));
                    break;
                case ViewHolderHelper.persontag_viewType:
                case ViewHolderHelper.tag_viewType:
                    //标签组
                    ZhViewHolderHelper.handleViewHolder(context, dataVisible, (TagViewHolder) holder, infoItemBean, springSystem);
                    break;
                case ViewHolderHelper.space_viewType:
                    //条目间隔，无需绑定
                    break;
                case ViewHolderHelper.commonList2_viewType:
                    ZhViewHolderHelper.handleViewHolder(context, dataVisible, (ListViewHolder2) holder, infoItemBean, springSystem, layoutItemList.get(position));
                    break;
                default:
                    Lg.e(TAG, "unknown view type : " + getItemViewType(position));
                    // Matches the CommonListHolder fallback created for unknown types in
                    // onCreateViewHolder.
                    ZhViewHolderHelper.handleViewHolder(context, dataVisible, (CommonListHolder) holder, infoItemBean, springSystem, layoutItemList.get(position));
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

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * 设置位置信息
     */
    private void setItemSpans(View view, LayoutItem layoutItem) {
        // The cast requires the RecyclerView to use HomeSpannableGridLayoutManager.
        HomeSpannableGridLayoutManager.LayoutParams lp = (HomeSpannableGridLayoutManager.LayoutParams) view.getLayoutParams();

        // Spans are doubles: C is used as the column span and R as the row span.
        double colSpan = layoutItem.getC();
        double rowSpan = layoutItem.getR();

        if (lp.rowSpan != rowSpan || lp.colSpan != colSpan) {
            lp.rowSpan = rowSpan;
            lp.colSpan = colSpan;
        }
        // The layout params are set again even when the spans did not change.
        view.setLayoutParams(lp);

    }

    @Override
    public int getItemCount() {
        // Uses the smaller list size; for example, 12 layout items and 10 beans give 10 items.
        return layoutItemList.size() > infoItemBeanList.size() ? infoItemBeanList.size():layoutItemList.size();
    }

}
