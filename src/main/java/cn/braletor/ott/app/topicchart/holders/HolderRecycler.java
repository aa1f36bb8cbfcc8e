/*
 * Returns RecyclerView holders to a blank state and manages the focus-scale spring kept in each
 * item view's tag under R.id.performer. resetHolder picks one per-type reset by first-match
 * instanceof checks. Each per-type reset clears images through resetImage, empties text and hides
 * icons. Whatever the type, resetHolder then rests the tagged spring and drops its listeners.
 * taggedSpring reuses that same tag, so the spring created for a view is reused across every later
 * bind.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.Util;

import com.bumptech.glide.Glide;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

public class HolderRecycler {

    /**
     * The one spring kept in the item view's tag, with the listeners of earlier binds cleared, so
     * rebinding a view adds no spring to the system.
     */
    public static Spring taggedSpring(View itemView, SpringSystem springSystem) {
        Spring spring = (Spring) itemView.getTag(R.id.performer);
        if (spring != null) {
            spring.removeAllListeners();
        } else {
            spring = springSystem.createSpring();
            itemView.setTag(R.id.performer, spring);
        }
        return spring;
    }

    /**
     * Clears the holder by type and then always rests the tagged spring. This runs for holders
     * that match no branch too.
     */
    public static void resetHolder(RecyclerView.ViewHolder holder) {
        if ((holder instanceof HorizontalItemHolder)) {
            resetHorizontalItemHolder((HorizontalItemHolder) holder);
        }else if ((holder instanceof TopicItemHolder)) {
            resetTopicItemHolder((TopicItemHolder) holder);
        }else if ((holder instanceof PersonItemHolder)) {
            resetPersonItemHolder((PersonItemHolder) holder);
        }else if ((holder instanceof LayerHolder)) {
            resetLayerHolder((LayerHolder) holder);
        }else if ((holder instanceof ScrollHorizontalCacheHolder)) {
            ((ScrollHorizontalCacheHolder) holder).resetAdapter();
        }else if ((holder instanceof CircleTextHolder)) {
            resetCircleTextHolder((CircleTextHolder) holder);
        }

        // Restore the focus scale animation to its resting state
        if (holder.itemView.getTag(R.id.performer) != null) {
            Spring scaleAnim = (Spring)holder.itemView.getTag(R.id.performer);
            // Passing true sets the spring at rest at value 1, so no animation runs back from a
            // focused scale.
            scaleAnim.setCurrentValue(1, true);
            // Drops listeners from earlier binds so they cannot drive the scale of the next item
            // shown in this view.
            scaleAnim.removeAllListeners();
        }
    }

    /**
     * Restores the default background after the images are cleared and hides all four icons, so a
     * new bind must show each icon it needs.
     */
    private static void resetHorizontalItemHolder(HorizontalItemHolder holder){
        resetImage(holder.icon1);
        resetImage(holder.icon2);
        resetImage(holder.icon3);
        resetImage(holder.icon4);
        resetImage(holder.image);

        Util.setDefaultBackgroundDrawable(holder.image);

        holder.title.setText("");

        holder.icon1.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
    }


    private static void resetTopicItemHolder(TopicItemHolder holder){
        resetImage(holder.img);
        resetImage(holder.icon1);
        resetImage(holder.icon2);
        resetImage(holder.icon3);
        resetImage(holder.icon4);

        Util.setDefaultBackgroundDrawable(holder.img);

        holder.title.setText("");

        holder.icon1.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
    }

    /**
     * Unlike the other item resets, this one leaves text alone and only clears images, background
     * and icons.
     */
    private static void resetPersonItemHolder(PersonItemHolder holder){
        resetImage(holder.img);
        resetImage(holder.icon1);
        resetImage(holder.icon2);
        resetImage(holder.icon3);
        resetImage(holder.icon4);

        Util.setDefaultBackgroundDrawable(holder.img);

        holder.icon1.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
    }

    /**
     * Resets only one image and one text view. It hides no icons.
     */
    private static void resetCircleTextHolder(CircleTextHolder holder){
        resetImage(holder.image);

        holder.textView.setText("");
        Util.setDefaultBackgroundDrawable(holder.image);
    }

    private static void resetLayerHolder(LayerHolder holder){
        resetImage(holder.image);
        resetImage(holder.layerFore);
        resetImage(holder.icon1);
        resetImage(holder.icon2);
        resetImage(holder.icon3);
        resetImage(holder.icon4);

        Util.setDefaultBackgroundDrawable(holder.image);

        holder.title.setText("");

        holder.icon1.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
    }

    /**
     * Glide.clear cancels any pending load for this view, so an older request cannot fill a
     * recycled view later. The view is then painted with the transparent color resource.
     */
    private static void resetImage(ImageView imageView) {
        Glide.clear(imageView);
        imageView.setImageResource(R.color.transparent);
    }

}
