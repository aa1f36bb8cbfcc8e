/*
 * Holds the image and title views of a row inflated from bottom_layout, looked up once in the
 * constructor. The ViewGroup constructor inflates that layout against the parent without attaching
 * it, leaving that to the RecyclerView.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;

public class BottomHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;

    public BottomHolder(Context context, View itemView) {
        super(itemView);
        this.image = (ImageView) itemView.findViewById(R.id.img);
        this.title = (TextView) itemView.findViewById(2131623952);
    }

    public BottomHolder(ViewGroup parent) {
        this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_layout, parent, false));
    }
}
