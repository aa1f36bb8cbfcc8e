/*
 * Holds the views of one person tile inflated from person_item and widens its focus frame past the
 * tile's edges. The image, focus and icon views are all looked up by id. The ViewGroup constructor
 * inflates without attaching and passes the view to the View constructor.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.base.BaseApplication;

public class PersonItemHolder extends RecyclerView.ViewHolder {
    public ImageView img;
    public ImageView focus;

    public ImageView icon1,icon2,icon3,icon4;

    public PersonItemHolder(View itemView) {
        super(itemView);

        img = (ImageView) itemView.findViewById(R.id.img);
        focus = (ImageView) itemView.findViewById(R.id.focus);

        icon1 = (ImageView) itemView.findViewById(R.id.icon1);
        icon2 = (ImageView) itemView.findViewById(R.id.icon2);
        icon3 = (ImageView) itemView.findViewById(R.id.icon3);
        icon4 = (ImageView) itemView.findViewById(R.id.icon4);

        // A negative margin of BaseApplication.circle_width on all four sides makes the focus
        // image reach that many pixels beyond the tile on each side. The cast requires focus to
        // sit directly inside a RelativeLayout, and setLayoutParams applies the changed margins.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
        lp.leftMargin = -BaseApplication.circle_width;
        lp.rightMargin = -BaseApplication.circle_width;
        lp.topMargin = -BaseApplication.circle_width;
        lp.bottomMargin = -BaseApplication.circle_width;
        focus.setLayoutParams(lp);
    }

    public PersonItemHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item, parent, false));
    }
}
