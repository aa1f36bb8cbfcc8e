/*
 * Feeds a spannable grid from two lists that share one index: content items, and layout items that
 * give each cell its row and column span. setData must supply both before binding, and
 * getItemCount uses the shorter of the two. Each item's getViewtype value picks both the holder
 * class in onCreateViewHolder and the TopicChartHolderHelper method in onBindViewHolder. Unknown
 * types fall back to HorizontalItemHolder and poster binding. The view lifecycle hooks hand
 * holders to HolderRecycler when they are recycled, to HolderPreparer when they are detached, and
 * to ItemBinder when they are reattached, so an attached view is bound again from its current
 * position.
 */
package cn.braletor.ott.app.topicchart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.app.topicchart.charts.SpaceHolder;
import cn.braletor.ott.app.topicchart.charts.TitleHolder;
import cn.braletor.ott.app.topicchart.holders.BottomHolder;
import cn.braletor.ott.app.topicchart.holders.CircleTextHolder;
import cn.braletor.ott.app.topicchart.holders.CommonTextHolder;
import cn.braletor.ott.app.topicchart.holders.HolderPreparer;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;
import cn.braletor.ott.app.topicchart.holders.HorizontalItemHolder;
import cn.braletor.ott.app.topicchart.holders.ImageFocusHolder;
import cn.braletor.ott.app.topicchart.holders.ItemBinder;
import cn.braletor.ott.app.topicchart.holders.PersonItemHolder;
import cn.braletor.ott.app.topicchart.holders.ScrollHorizontalCacheHolder;
import cn.braletor.ott.app.topicchart.holders.TagItemHolder;
import cn.braletor.ott.app.topicchart.holders.TopicChartHolderHelper;
import cn.braletor.ott.app.topicchart.holders.TopicItemHolder;
import cn.braletor.ott.app.topicchart.holders.ViewHolderHelper;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.tvrecyclerview.widget.HomeSpannableGridLayoutManager;
import cn.braletor.ott.lib.utils.Lg;

import com.facebook.rebound.SpringSystem;

import java.util.List;

public class Home3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed in parallel with layoutItems. Position n pairs items[n] with layoutItems[n].
     */
    private List<NavigationInfoItemBean> items;
    private List<LayoutItem> layoutItems;
    private String epgId;

    private Context context;
    /**
     * Shared by every holder's spring and passed into each binding helper.
     */
    final SpringSystem springSystem = SpringSystem.create();
    /**
     * onBindViewHolder sets this to true at its start, so a false value from setFocusEnabled lasts
     * only until the next bind.
     */
    private boolean focusEnabled = false;

    public final int columnCount = 14;
    /**
     * Stays true in this class and goes only to the scroll-horizontal binding, in place of
     * focusEnabled.
     */
    private boolean enabled = true;
    private static final String TAG = "Home3Adapter";
    /**
     * Reaches only the TitleHolder and TopicItemHolder constructors.
     */
    private boolean largeLayout = false;

    public Home3Adapter(Context context, String epgId) {
        this.context = context;
        this.epgId = epgId;
    }

    public Home3Adapter(Context context, String epgId, boolean largeLayout) {
        this.context = context;
        this.epgId = epgId;
        this.largeLayout = largeLayout;
    }


    public void setData(List<LayoutItem> layoutItems, List<NavigationInfoItemBean> items) {
        this.layoutItems = layoutItems;
        this.items = items;
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Several view types share a holder class: common and reflection use HorizontalItemHolder,
        // the two list types use TopicItemHolder, and the two tag types use TagItemHolder.
        switch (viewType) {
            case ViewHolderHelper.common_viewType:
            case ViewHolderHelper.reflection_viewType:
                holder = new HorizontalItemHolder(parent);
                break;
            case ViewHolderHelper.title_viewType:
                holder = new TitleHolder(parent, largeLayout);
                break;
            case ViewHolderHelper.person_viewType:
                holder = new PersonItemHolder(parent);
                break;
            case ViewHolderHelper.commonList_viewType:
            case ViewHolderHelper.commonList2_viewType:
                holder = new TopicItemHolder(parent, largeLayout);
                break;
            case ViewHolderHelper.bottom_viewType:
                holder = new BottomHolder(parent);
                break;
            case ViewHolderHelper.persontag_viewType:
                holder = new TagItemHolder(parent);
                break;
            case ViewHolderHelper.tag_viewType:
                holder = new TagItemHolder(parent);
                break;
            case ViewHolderHelper.space_viewType:
                holder = new SpaceHolder(parent);
                break;
            case ViewHolderHelper.common_textView_ViewType:
                holder = new CommonTextHolder(parent);
                break;
            case ViewHolderHelper.circle_text_viewType:
                holder = new CircleTextHolder(parent);
                break;
            case ViewHolderHelper.scroll_horizontal_viewType:
                holder = new ScrollHorizontalCacheHolder(parent, epgId);
                break;
            case ViewHolderHelper.image_focus_viewType:
                holder = new ImageFocusHolder(parent);
                break;
            // An unknown type is logged and still gets a poster holder, so the grid never receives
            // a null holder.
            default:
                Lg.e(TAG, " unknow viewType : " + viewType);
                holder = new HorizontalItemHolder(parent);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, or a position past the end, the result is type 0. For example, with 3
        // items, position 5 gives 0.
        return items != null && items.size() > 0 && position < items.size() ? items.get(position).getViewtype() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        focusEnabled = true;
        // Any exception during binding, such as a holder that does not match the cast or an index
        // past either list, is printed. The holder then stays as far as it was bound.
        try {
            View view = holder.itemView;

            final NavigationInfoItemBean item = items.get(position);

            // The span is set before the content so the layout manager sizes the cell from the
            // matching layout item.
            applySpan(view, layoutItems.get(position));

            switch (getItemViewType(position)) {
                case ViewHolderHelper.common_viewType:
                case ViewHolderHelper.reflection_viewType:
                    TopicChartHolderHelper.bindPosterItem(context, focusEnabled, (HorizontalItemHolder) holder, item, springSystem, layoutItems.get(position));
                    break;
                case ViewHolderHelper.title_viewType:
                    TopicChartHolderHelper.bindChartNameItem(context, focusEnabled, (TitleHolder) holder, item, springSystem);
                    break;
                case ViewHolderHelper.person_viewType:
                    TopicChartHolderHelper.bindCircleItem(context, focusEnabled, (PersonItemHolder) holder, item, springSystem);
                    break;
                case ViewHolderHelper.commonList_viewType:
                case ViewHolderHelper.commonList2_viewType:
                    TopicChartHolderHelper.bindTitleItem(context, focusEnabled, (TopicItemHolder) holder, item, springSystem, layoutItems.get(position));
                    break;
                case ViewHolderHelper.scroll_horizontal_viewType:
                    // This type gets the enabled flag instead of focusEnabled.
                    TopicChartHolderHelper.bindScrollHorizontalCacheItem(context, enabled, (ScrollHorizontalCacheHolder) holder, item);
                    break;
                case ViewHolderHelper.common_textView_ViewType:
                    TopicChartHolderHelper.bindSimpleTextStyle((CommonTextHolder) holder, item);
                    break;
                case ViewHolderHelper.tag_viewType:
                    TopicChartHolderHelper.bindLabelItem(context, focusEnabled, (TagItemHolder) holder, item, springSystem);
                    break;
                case ViewHolderHelper.persontag_viewType:
                    TopicChartHolderHelper.bindLabelItem(context, focusEnabled, (TagItemHolder) holder, item, springSystem);
                    break;
                case ViewHolderHelper.bottom_viewType:
                    TopicChartHolderHelper.bindAllButtonItem(context, focusEnabled, (BottomHolder) holder, item, springSystem);
                    break;
                // Space cells only need their span, which was already applied.
                case ViewHolderHelper.space_viewType:
                    break;
                case ViewHolderHelper.circle_text_viewType:
                    TopicChartHolderHelper.bindCircleTextItem(context, (CircleTextHolder) holder, item, springSystem);
                    break;
                case ViewHolderHelper.image_focus_viewType:
                    TopicChartHolderHelper.bindImageBackItem(context, (ImageFocusHolder) holder, item, layoutItems.get(position), springSystem);
                    break;
                default:
                    Lg.e(TAG, "unknown view type : " + getItemViewType(position));
                    // Matches the fallback holder created in onCreateViewHolder.
                    TopicChartHolderHelper.bindPosterItem(context, focusEnabled, (HorizontalItemHolder) holder, item, springSystem, layoutItems.get(position));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spans are doubles read from the layout item's getC and getR. The fields change only when
     * they differ, but setLayoutParams always runs, which asks for a new layout.
     */
    private void applySpan(View view, LayoutItem layoutItem) {
        HomeSpannableGridLayoutManager.LayoutParams layoutParams = (HomeSpannableGridLayoutManager.LayoutParams) view.getLayoutParams();

        double colSpan = layoutItem.getC();
        double rowSpan = layoutItem.getR();

        if (layoutParams.rowSpan != rowSpan ||
                layoutParams.colSpan != colSpan) {
            layoutParams.rowSpan = rowSpan;
            layoutParams.colSpan = colSpan;
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // Uses the shorter list. For example, 10 layout items and 8 content items show 8 cells.
        return layoutItems.size() > items.size() ? items.size() : layoutItems.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets HolderRecycler clear per-holder state before the view is reused.
        HolderRecycler.resetHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Runs when the view leaves the window. The attach hook below then binds it again.
        HolderPreparer.prepareHolder(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The current adapter position picks both the content item and the layout item. A view
        // whose position is unknown (NO_POSITION), such as one being removed, is not rebound.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            ItemBinder.bindHolder(holder, items.get(position), layoutItems.get(position));
        }
    }
}
