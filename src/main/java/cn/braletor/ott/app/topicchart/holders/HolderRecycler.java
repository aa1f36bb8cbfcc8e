package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.Util;

import com.bumptech.glide.Glide;
import com.facebook.rebound.Spring;

public class HolderRecycler {

    /**
     * Returns a recycled holder to a blank state, so a reused view shows no image, mark or title
     * from its previous item. The spring reset below runs for every holder, including types not
     * matched here.
     */
    public static void resetHolder(RecyclerView.ViewHolder holder) {
        if ((holder instanceof ImageTitleHolder)) {
            resetImageTitleHolder((ImageTitleHolder) holder);
        }else if ((holder instanceof ThumbGridHolder)) {
            resetThumbGridHolder((ThumbGridHolder) holder);
        }else if ((holder instanceof PosterHolder)) {
            resetPosterHolder((PosterHolder) holder);
        }else if ((holder instanceof LargeBannerHolder)) {
            resetLargeBannerHolder((LargeBannerHolder) holder);
        }else if ((holder instanceof BeanItemHolder)) {
            ((BeanItemHolder) holder).reset();
        }else if ((holder instanceof SimpleImageHolder)) {
            resetSimpleImageHolder((SimpleImageHolder) holder);
        }

        // Restore the focus scale animation to its resting state
        if (holder.itemView.getTag(R.id.spring_tag) != null) {
            Spring scaleAnim = (Spring)holder.itemView.getTag(R.id.spring_tag);
            // 1 is the resting scale; passing true snaps the spring to rest instead of animating
            // toward it.
            scaleAnim.setCurrentValue(1, true);
            // Dropping listeners stops callbacks registered for the previous item from firing on
            // the new one.
            scaleAnim.removeAllListeners();
        }
    }

    /**
     * Marks end up GONE after their images are cleared, so the next bind has to make them visible
     * again.
     */
    private static void resetImageTitleHolder(ImageTitleHolder holder){
        resetImage(holder.topLeftMark);
        resetImage(holder.topRightMark);
        resetImage(holder.bottomLeftMark);
        resetImage(holder.bottomRightMark);
        resetImage(holder.mainImage);

        Util.setDefaultBackgroundDrawable(holder.mainImage);

        holder.titleText.setText("");

        holder.topLeftMark.setVisibility(View.GONE);
        holder.topRightMark.setVisibility(View.GONE);
        holder.bottomLeftMark.setVisibility(View.GONE);
        holder.bottomRightMark.setVisibility(View.GONE);
    }


    private static void resetThumbGridHolder(ThumbGridHolder holder){
        resetImage(holder.mainImage);
        resetImage(holder.topLeftMark);
        resetImage(holder.topRightMark);
        resetImage(holder.bottomLeftMark);
        resetImage(holder.bottomRightMark);

        Util.setDefaultBackgroundDrawable(holder.mainImage);

        holder.titleText.setText("");

        holder.topLeftMark.setVisibility(View.GONE);
        holder.topRightMark.setVisibility(View.GONE);
        holder.bottomLeftMark.setVisibility(View.GONE);
        holder.bottomRightMark.setVisibility(View.GONE);
    }

    private static void resetPosterHolder(PosterHolder holder){
        resetImage(holder.mainImage);
        resetImage(holder.topLeftMark);
        resetImage(holder.topRightMark);
        resetImage(holder.bottomLeftMark);
        resetImage(holder.bottomRightMark);

        Util.setDefaultBackgroundDrawable(holder.mainImage);

        holder.topLeftMark.setVisibility(View.GONE);
        holder.topRightMark.setVisibility(View.GONE);
        holder.bottomLeftMark.setVisibility(View.GONE);
        holder.bottomRightMark.setVisibility(View.GONE);
    }

    /**
     * This holder has no corner marks; only the image and title are cleared.
     */
    private static void resetSimpleImageHolder(SimpleImageHolder holder){
        resetImage(holder.mainImage);

        holder.titleText.setText("");
        Util.setDefaultBackgroundDrawable(holder.mainImage);
    }

    private static void resetLargeBannerHolder(LargeBannerHolder holder){
        resetImage(holder.mainImage);
        resetImage(holder.extraImage);
        resetImage(holder.topLeftMark);
        resetImage(holder.topRightMark);
        resetImage(holder.bottomLeftMark);
        resetImage(holder.bottomRightMark);

        Util.setDefaultBackgroundDrawable(holder.mainImage);

        holder.titleText.setText("");

        holder.topLeftMark.setVisibility(View.GONE);
        holder.topRightMark.setVisibility(View.GONE);
        holder.bottomLeftMark.setVisibility(View.GONE);
        holder.bottomRightMark.setVisibility(View.GONE);
    }

    /**
     * Cancels any pending Glide load first, so a late result cannot land in the reused view, then
     * shows a transparent placeholder.
     */
    private static void resetImage(ImageView imageView) {
        Glide.clear(imageView);
        imageView.setImageResource(R.color.transparent);
    }

}
