/*
 * Binds one item of the home list. The image, focus and text views are taken from the CommonView2
 * item view, and four corner icons are looked up by id.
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

public class ListViewHolder2 extends RecyclerView.ViewHolder {

    public ImageView img, focus, ltCorner,rtCorner,lbCorner,rbCorner;
    public TextView textView;


    public ListViewHolder2(ViewGroup parent) {

        this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item2, parent, false));
    }

    public ListViewHolder2(Context context, View itemView) {
        super(itemView);

        // Each cast requires the item view, the root of home_list_item2 when inflated here, to be
        // a CommonView2; anything else throws ClassCastException.
        img = ((CommonView2) itemView).img;
        focus = ((CommonView2) itemView).focus;
        textView = ((CommonView2) itemView).textView;

        // Ids icon1 to icon4 are stored as the top-left, top-right, bottom-left and bottom-right
        // corners; findViewById returns null for any id the layout lacks.
        ltCorner = itemView.findViewById(R.id.icon1);
        rtCorner = itemView.findViewById(R.id.icon2);
        lbCorner = itemView.findViewById(R.id.icon3);
        rbCorner = itemView.findViewById(R.id.icon4);

    }
}
