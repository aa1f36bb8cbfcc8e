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
        if ((holder instanceof ImageTitleHolder)) {
            bindImageTitleHolder((ImageTitleHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof PosterHolder)) {
            bindPosterHolder((PosterHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof LargeBannerHolder)) {
            bindLargeBannerHolder((LargeBannerHolder) holder, itemBean, layoutItem);
        }else if ((holder instanceof BeanItemHolder)) {
            ((BeanItemHolder) holder).bindData(itemBean);
        }
    }

    private static void bindImageTitleHolder(ImageTitleHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }
    private static void bindPosterHolder(PosterHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }
    private static void bindLargeBannerHolder(LargeBannerHolder holder, NavigationInfoItemBean navigationInfoItemBean, LayoutItem layoutItem){

    }


}
