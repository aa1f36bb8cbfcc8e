/*
 * Binds a horizontal row of NavigationInfoItemBean entries in which every cell has the same size:
 * 402 by 221 scaled through getPxOnHDpi, unless setItemSize changes it. Each bind writes the size
 * into the view's layout params, stamps the item with the row's navName and its position, and
 * dispatches on view type to ViewHolderHelper or TopicChartHolderHelper. detachHolder and
 * loadHolderImage let the owner clear and reload images on poster and list holders. They also flip
 * focusEnabled, which the next binds pass to the helpers.
 */
package cn.braletor.ott.app.topicchart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.charts.TitleHolder;
import cn.braletor.ott.app.topicchart.holders.BottomHolder;
import cn.braletor.ott.app.topicchart.holders.CircleTextHolder;
import cn.braletor.ott.app.topicchart.holders.CommonTextHolder;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;
import cn.braletor.ott.app.topicchart.holders.HorizontalItemHolder;
import cn.braletor.ott.app.topicchart.holders.LayerHolder;
import cn.braletor.ott.app.topicchart.holders.PersonItemHolder;
import cn.braletor.ott.app.topicchart.holders.TopicChartHolderHelper;
import cn.braletor.ott.app.topicchart.holders.TopicItemHolder;
import cn.braletor.ott.app.topicchart.holders.ViewHolderHelper;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.utils.Lg;

import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

public class ScrollHorizontalAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount works before setItems. clearItems empties whichever
     * list is held, which after setItems is the caller's own list.
     */
    private List<NavigationInfoItemBean> items = new ArrayList<>();
    final SpringSystem springSystem = SpringSystem.create();

    private Context context;
    private int itemWidth = DisplayUtils.getPxOnHDpi(402), itemHeight = DisplayUtils.getPxOnHDpi(221);
    /**
     * Turned off by detachHolder and on by loadHolderImage, then read by later binds.
     */
    private boolean focusEnabled = false;

    private String navName;
    /**
     * The item from the most recent bind, overwritten each time.
     */
    private NavigationInfoItemBean currentItem;

    private static final String TAG = "ScrollHorizontalAdapter";

    public ScrollHorizontalAdapter(Context context) {
        this.context = context;
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    /**
     * Takes effect on the next bind, through applyItemSize and the sized binding helpers.
     */
    public void setItemSize(int width, int height){
        this.itemHeight = height;
        this.itemWidth = width;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setItems(List<NavigationInfoItemBean> items) {
        this.items = items;
    }

    public void clearItems(){
        items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // There is no case for space_viewType here, so space items get a HorizontalItemHolder from
        // the default branch. The bind switch then leaves them unbound.
        switch (viewType) {
            case ViewHolderHelper.title_viewType:
                holder = new TitleHolder(parent);
                break;
            case ViewHolderHelper.person_viewType:
                holder = new PersonItemHolder(parent);
                break;
            case ViewHolderHelper.commonList_viewType:
            case ViewHolderHelper.commonList2_viewType:
                // List cells are always built with the second constructor argument set to true.
                holder = new TopicItemHolder(parent,true);
                break;
            case ViewHolderHelper.bottom_viewType:
                holder = new BottomHolder(parent);
                break;
            case ViewHolderHelper.layer_viewType:
                holder = new LayerHolder(parent);
                break;
            case ViewHolderHelper.common_textView_ViewType:
                holder = new CommonTextHolder(parent);
                break;
            case ViewHolderHelper.circle_text_viewType:
                holder = new CircleTextHolder(parent);
                break;
            case ViewHolderHelper.common_viewType:
            case ViewHolderHelper.reflection_viewType:
                holder = new HorizontalItemHolder(parent);
                break;
            default:
                Lg.e(TAG, " unknow viewType : " + viewType);
                holder = new HorizontalItemHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items != null && items.size() > 0 && position < items.size() ? items.get(position).getViewtype() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            View view = holder.itemView;
            currentItem = items.get(position);
            applyItemSize(view);
            // These writes change the shared bean itself, on every bind, so the item carries the
            // row name and its latest position.
            currentItem.setNavName(navName);
            currentItem.setNavPos(position);
            switch (getItemViewType(position)) {
                case ViewHolderHelper.common_viewType:
                case ViewHolderHelper.reflection_viewType:
                    // Poster cells receive the row's item size so the helper can size its content
                    // to match.
                    ViewHolderHelper.bindScaledItemSized(context, focusEnabled, (HorizontalItemHolder) holder, currentItem, springSystem, itemWidth, itemHeight);
                    break;
                case ViewHolderHelper.title_viewType:
                    ViewHolderHelper.bindChartText(context, focusEnabled, (TitleHolder) holder, currentItem, springSystem);
                    break;
                case ViewHolderHelper.person_viewType:
                    ViewHolderHelper.bindPersonItem(context,focusEnabled, (PersonItemHolder) holder, currentItem, springSystem);
                    break;
                case ViewHolderHelper.commonList_viewType:
                case ViewHolderHelper.commonList2_viewType:
                    TopicChartHolderHelper.bindTitleItemSized(context, focusEnabled, (TopicItemHolder) holder, currentItem, springSystem, itemWidth, itemHeight);
                    break;
                case ViewHolderHelper.common_textView_ViewType:
                    ViewHolderHelper.bindTextStyle((CommonTextHolder) holder, currentItem);
                    break;
                case ViewHolderHelper.layer_viewType:
                    // Layer and space cells only get the common size from applyItemSize.
                    break;
                case ViewHolderHelper.bottom_viewType:
                    ViewHolderHelper.bindAllButton(context, focusEnabled, (BottomHolder) holder, currentItem, springSystem);
                    break;
                case ViewHolderHelper.space_viewType:
                    break;
                case ViewHolderHelper.circle_text_viewType:
                    ViewHolderHelper.bindCircleImageItem(context, (CircleTextHolder) holder, currentItem, springSystem);
                    break;
                default:
                    Lg.e(TAG, "unknown view type : " + getItemViewType(position));
                    // The fallback passes true for focus regardless of focusEnabled.
                    ViewHolderHelper.bindScaledItemSized(context,true, (HorizontalItemHolder) holder, currentItem, springSystem, itemWidth, itemHeight);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        HolderRecycler.resetHolder(holder);
    }

    /**
     * Gives each cell the current fixed size. Views are reused, so this runs on every bind.
     */
    private void applyItemSize(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        view.setLayoutParams(params);
    }

    /**
     * Only poster and list holders have their images cleared. Other holders, or null, only lower
     * focusEnabled.
     */
    public void detachHolder(RecyclerView.ViewHolder itemHolder,int position){
        focusEnabled = false;
        if(itemHolder != null){
            if(itemHolder instanceof HorizontalItemHolder){
                ((HorizontalItemHolder) itemHolder).clearImage();
            }else if(itemHolder instanceof TopicItemHolder){
                ((TopicItemHolder) itemHolder).clearImage();
            }
        }
    }

    /**
     * Reloads the image URL of the item at the given position into poster or list holders. Any
     * failure, such as a position past the list, is caught and printed.
     */
    public void loadHolderImage(RecyclerView.ViewHolder itemHolder,int position){
        focusEnabled = true;
        if(itemHolder != null){
            try{
                if(itemHolder instanceof HorizontalItemHolder){
                    ((HorizontalItemHolder) itemHolder).setImageUrl(items.get(position).getImg());
                }else if(itemHolder instanceof TopicItemHolder){
                    ((TopicItemHolder) itemHolder).loadImage2(items.get(position).getImg());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
