package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;

public class HolderPreparer {

    /**
     * Same first-match type dispatch as the binder. A BeanItemHolder is reset here before use;
     * holders of unlisted types are left as they are.
     */
    public static void prepareHolder(RecyclerView.ViewHolder holder){

        if ((holder instanceof ImageTitleHolder)) {
            prepareImageTitleHolder((ImageTitleHolder) holder);
        }else if ((holder instanceof ThumbGridHolder)) {
            prepareThumbGridHolder((ThumbGridHolder) holder);
        }else if ((holder instanceof PosterHolder)) {
            preparePosterHolder((PosterHolder) holder);
        }else if ((holder instanceof LargeBannerHolder)) {
            prepareLargeBannerHolder((LargeBannerHolder) holder);
        }else if ((holder instanceof BeanItemHolder)) {
            ((BeanItemHolder) holder).reset();
        }
    }

    private static void prepareImageTitleHolder(ImageTitleHolder holder){

    }

    private static void prepareThumbGridHolder(ThumbGridHolder holder){

    }

    private static void preparePosterHolder(PosterHolder holder){

    }

    private static void prepareLargeBannerHolder(LargeBannerHolder holder){

    }


}
