package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;

import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.bean.NavigationInfoItemBean;

public class ItemBinder {


    /**
     * Dispatches on the holder's runtime type. The first matching branch wins, so a subclass must
     * be tested before its parent. Holders of any other type are left untouched.
     */
    public static void bindHolder(RecyclerView.ViewHolder holder, NavigationInfoItemBean itemBean, LayoutItem layoutItem){
        if ((holder instanceof HorizontalItemHolder)) {
            bindImageTitleHolder((HorizontalItemHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof PersonItemHolder)) {
            bindPosterHolder((PersonItemHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof LayerHolder)) {
            bindLargeBannerHolder((LayerHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof ScrollHorizontalCacheHolder)) {
            ((ScrollHorizontalCacheHolder) holder).bind(itemBean);
        }
    }

    private static void bindImageTitleHolder(HorizontalItemHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }
    private static void bindPosterHolder(PersonItemHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }
    private static void bindLargeBannerHolder(LayerHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }


}
