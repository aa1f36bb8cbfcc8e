/*
 * Holds the image and focus views of a row inflated from image_focus_item, found once in the
 * constructor; it does not adjust the focus view's margins.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.braletor.ott.app.topicchart.R;

public class ImageFocusHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public ImageView focus;

    public ImageFocusHolder(View itemView) {
        super(itemView);

        this.image = (ImageView) itemView.findViewById(R.id.img);
        this.focus = (ImageView) itemView.findViewById(R.id.focus);

    }

    public ImageFocusHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_focus_item, parent, false));
    }
}
