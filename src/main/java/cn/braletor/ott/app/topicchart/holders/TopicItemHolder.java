/*
 * Holds the views of one topic tile and loads or clears its poster image. The image layout, image,
 * focus frame and title are read from fields of the inflated CommonView2, and the four icons are
 * found by id, so any icon may be null if the layout lacks it. Both ViewGroup constructors inflate
 * topic_list_item2, and the two-argument one also switches the view to a black background when
 * asked.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.Util;

import com.bumptech.glide.Glide;

public class TopicItemHolder extends RecyclerView.ViewHolder {

    public RelativeLayout imgLayout;
    public ImageView img;
    public ImageView focus;
    public TextView title;

    public ImageView icon1,icon2,icon3,icon4;

    /**
     * Records the flag given to the two-argument constructor. It stays false for the other
     * constructors.
     */
    public boolean blackBg = false;
    public boolean foldTitle = false;

    public TopicItemHolder(Context context,View itemView) {
        super(itemView);

        imgLayout = ((CommonView2)itemView).imgLayout;
        img = ((CommonView2)itemView).img;
        focus = ((CommonView2)itemView).focus;
        title = ((CommonView2)itemView).textView;


        icon1 = (ImageView) itemView.findViewById(R.id.icon1);
        icon2 = (ImageView) itemView.findViewById(R.id.icon2);
        icon3 = (ImageView) itemView.findViewById(R.id.icon3);
        icon4 = (ImageView) itemView.findViewById(R.id.icon4);

    }

    public TopicItemHolder(ViewGroup parent) {
        this(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item2, parent, false));

    }

    public TopicItemHolder(ViewGroup parent,boolean isBlackBg) {
        this(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item2, parent, false));
        blackBg = isBlackBg;
        if(blackBg){
            ((CommonView2)itemView).setBlackBg();
        }
    }


    /**
     * Glide.clear cancels any pending load into img first, so a load that finishes late cannot
     * replace the default image set next. The default background is then applied.
     */
    public void clearImage() {
        Glide.clear(img);
        img.setImageResource(R.mipmap.orz_default_bg);
        Util.setDefaultBackgroundDrawable(img);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either shows the default image without a
     * fetch. Any other URL is handed to ImageFetcher.
     */
    public void loadImage2(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            img.setImageResource(R.mipmap.orz_default_bg);
        } else {
            ImageFetcher.getInstance().loadImage(imageUrl,img);
        }
    }
}
