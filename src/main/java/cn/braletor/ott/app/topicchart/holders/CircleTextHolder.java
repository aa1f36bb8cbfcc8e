/*
 * Holds the image, focus ring and text views of a circle_text_item row. The constructor enlarges
 * the focus view once, so every later bind finds it already sized.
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

public class CircleTextHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public ImageView focus;

    public View focusLayout;

    public TextView textView;

    public CircleTextHolder(View itemView) {
        super(itemView);
        focusLayout = itemView.findViewById(R.id.focusLayout);
        this.image = (ImageView) itemView.findViewById(R.id.img);
        this.focus = (ImageView) itemView.findViewById(R.id.focus);
        this.textView = (TextView) itemView.findViewById(R.id.circleTextView);

        // Negative margins of circle_width2 on all four sides let the focus view extend past the
        // edges it is laid out against. The focus view must carry RelativeLayout params, or the
        // cast throws.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) focus.getLayoutParams();
        lp1.leftMargin = -BaseApplication.circle_width2;
        lp1.rightMargin = -BaseApplication.circle_width2;
        lp1.topMargin = -BaseApplication.circle_width2;
        lp1.bottomMargin = -BaseApplication.circle_width2;
        focus.setLayoutParams(lp1);
    }

    public CircleTextHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_text_item, parent, false));
    }
}
