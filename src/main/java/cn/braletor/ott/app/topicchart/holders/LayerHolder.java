/*
 * Holds the views of a layered card inflated from layer_item. One layout holds the image, focus
 * frame and foreground layer; a text block holds the title, tagline and four icons. The
 * constructor fixes two layout rules once, so each bind only fills in content.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.base.BaseApplication;

public class LayerHolder extends RecyclerView.ViewHolder {

    public View root;
    public View layout;
    public View textLayout;

    public ImageView image;
    public ImageView focus;
    public ImageView layerFore;

    public TextView title;
    public TextView tagline;
    public ImageView icon1,icon2,icon3,icon4;

    public LayerHolder(View root) {
        super(root);
        this.root = root;
        this.layout = root.findViewById(R.id.layout);
        this.textLayout = root.findViewById(R.id.textLayout);

        this.image = (ImageView) root.findViewById(R.id.img);
        this.focus = (ImageView) root.findViewById(R.id.focus);
        this.layerFore = (ImageView) root.findViewById(R.id.layer_fore);

        this.title = (TextView) root.findViewById(R.id.title);
        this.tagline = (TextView) root.findViewById(R.id.kandian);
        this.icon1 = (ImageView) root.findViewById(R.id.icon1);
        this.icon2 = (ImageView) root.findViewById(R.id.icon2);
        this.icon3 = (ImageView) root.findViewById(R.id.icon3);
        this.icon4 = (ImageView) root.findViewById(R.id.icon4);

        // Aligns the text block's bottom edge with the image layout's bottom edge, so the two end
        // on the same line.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.layout);
        textLayout.setLayoutParams(lp);


        // Negative focus_width margins on all four sides let the focus frame reach past the edges
        // it is laid out against; the cast needs RelativeLayout params from the layout.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) focus.getLayoutParams();
        lp1.leftMargin = -BaseApplication.focus_width;
        lp1.rightMargin = -BaseApplication.focus_width;
        lp1.topMargin = -BaseApplication.focus_width;
        lp1.bottomMargin = -BaseApplication.focus_width;
        focus.setLayoutParams(lp1);

    }

    public LayerHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_item, parent, false));
    }

}
