package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;

public class HolderPreparer {

    /**
     * Same first-match type dispatch as the binder. A ScrollHorizontalCacheHolder is reset here
     * before use; holders of unlisted types are left as they are.
     */
    public static void prepareHolder(RecyclerView.ViewHolder holder){

        if ((holder instanceof HorizontalItemHolder)) {
            prepareImageTitleHolder((HorizontalItemHolder) holder);
        }else if ((holder instanceof TopicItemHolder)) {
            prepareThumbGridHolder((TopicItemHolder) holder);
        }else if ((holder instanceof PersonItemHolder)) {
            preparePosterHolder((PersonItemHolder) holder);
        }else if ((holder instanceof LayerHolder)) {
            prepareLargeBannerHolder((LayerHolder) holder);
        }else if ((holder instanceof ScrollHorizontalCacheHolder)) {
            ((ScrollHorizontalCacheHolder) holder).resetAdapter();
        }
    }

    private static void prepareImageTitleHolder(HorizontalItemHolder holder){

    }

    private static void prepareThumbGridHolder(TopicItemHolder holder){

    }

    private static void preparePosterHolder(PersonItemHolder holder){

    }

    private static void prepareLargeBannerHolder(LayerHolder holder){

    }


}
