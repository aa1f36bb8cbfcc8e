/*
 * Holds the views of one home-list row. The image, focus frame and marquee text are read from the
 * fields of the inflated CommonView, and the four icons are looked up by id. The ViewGroup
 * constructor inflates home_list_item without attaching it to the parent, so that layout's root
 * must be a CommonView or the casts fail.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

public class HomeListItemHolder extends RecyclerView.ViewHolder {
    public ImageView img;
    public ImageView focus;
    public AlwaysMarqueeTextView marqueeText;

    public ImageView icon1,icon2,icon3,icon4;

    public HomeListItemHolder(Context context,View itemView) {
        super(itemView);

        img = ((CommonView)itemView).img;
        focus = ((CommonView)itemView).focus;
        marqueeText = ((CommonView) itemView).marqueeTextView;

        // findViewById returns null for an id the layout lacks, so any icon field can be null.
        icon1 = (ImageView) itemView.findViewById(R.id.icon1);
        icon2 = (ImageView) itemView.findViewById(R.id.icon2);
        icon3 = (ImageView) itemView.findViewById(R.id.icon3);
        icon4 = (ImageView) itemView.findViewById(R.id.icon4);
    }

    public HomeListItemHolder(ViewGroup parent) {
        this(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false));

    }

}
