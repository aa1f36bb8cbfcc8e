/*
 * Fills a RecyclerView holder with a navigation item and its layout entry, choosing the method by
 * first-match instanceof checks. Only the ScrollHorizontalCacheHolder branch does work: it hands
 * that holder the item bean. The other three matched types go to methods with empty bodies.
 * Holders of other types, such as TopicItemHolder and CircleTextHolder, are left unchanged.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;

import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.bean.NavigationInfoItemBean;

public class ItemBinder {


    public static void bindHolder(RecyclerView.ViewHolder holder, NavigationInfoItemBean itemBean, LayoutItem layoutItem){
        if ((holder instanceof HorizontalItemHolder)) {
            bindHorizontalItemHolder((HorizontalItemHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof PersonItemHolder)) {
            bindPersonItemHolder((PersonItemHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof LayerHolder)) {
            bindLayerHolder((LayerHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof ScrollHorizontalCacheHolder)) {
            ((ScrollHorizontalCacheHolder) holder).bind(itemBean);
        }
    }

    private static void bindHorizontalItemHolder(HorizontalItemHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }
    private static void bindPersonItemHolder(PersonItemHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }
    private static void bindLayerHolder(LayerHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }


}
