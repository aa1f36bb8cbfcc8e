/*
 * Exposes the image, focus frame, marquee title and number views of a CommonListView row for
 * binding. The constructor reuses that view's public fields instead of searching for them. The
 * item view must be a CommonListView, because the cast throws ClassCastException otherwise. The
 * ViewGroup constructor inflates common_list_item without attaching it, so that layout's root has
 * to be a CommonListView.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;
import cn.braletor.ott.lib.wigdets.CTextView;

public class CommonListHolder extends RecyclerView.ViewHolder {

    public ImageView img;
    public ImageView focus;
    public AlwaysMarqueeTextView title;
    public CTextView number;

    public CommonListHolder(Context context, View itemView) {
        super(itemView);
        CommonListView lview = (CommonListView)itemView;
        this.img = lview.img;
        this.focus = lview.focus;
        this.title = lview.marqueeTextView;
        this.number = lview.cTextView;
    }

    public CommonListHolder(ViewGroup parent) {
        this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item, parent, false));
    }
}
