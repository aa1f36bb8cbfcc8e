/*
 * Routes a recycled RecyclerView holder to a per-type preparation step, chosen by instanceof
 * checks. Only the ScrollHorizontalCacheHolder branch acts, by resetting its adapter.
 * CircleTextHolder has no branch here, although HolderRecycler resets it.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;

public class HolderPreparer {

    /**
     * Same first-match type dispatch as the binder. A ScrollHorizontalCacheHolder is reset here
     * before use; holders of unlisted types are left as they are.
     */
    public static void prepareHolder(RecyclerView.ViewHolder holder){

        // The checks run top to bottom and stop at the first match, so if one holder class extends
        // another, the order of these branches decides which step runs.
        if ((holder instanceof HorizontalItemHolder)) {
            prepareHorizontalItemHolder((HorizontalItemHolder) holder);
        }else if ((holder instanceof TopicItemHolder)) {
            prepareTopicItemHolder((TopicItemHolder) holder);
        }else if ((holder instanceof PersonItemHolder)) {
            preparePersonItemHolder((PersonItemHolder) holder);
        }else if ((holder instanceof LayerHolder)) {
            prepareLayerHolder((LayerHolder) holder);
        }else if ((holder instanceof ScrollHorizontalCacheHolder)) {
            ((ScrollHorizontalCacheHolder) holder).resetAdapter();
        }
    }

    private static void prepareHorizontalItemHolder(HorizontalItemHolder holder){

    }

    private static void prepareTopicItemHolder(TopicItemHolder holder){

    }

    private static void preparePersonItemHolder(PersonItemHolder holder){

    }

    private static void prepareLayerHolder(LayerHolder holder){

    }


}
