/*
 * Holds the root, focus frame and name of one tag item inflated from tag_item. It pushes the focus
 * frame outward by BaseApplication.focus_width on all four sides through negative margins. The
 * cast requires the focus view's parent to be a RelativeLayout, and setLayoutParams applies the
 * changed margins.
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

public class TagItemHolder extends RecyclerView.ViewHolder {


    public View root;
    public ImageView focus;
    public TextView name;


    public TagItemHolder(View itemView) {
        super(itemView);
        root = itemView;
        focus = (ImageView)root.findViewById(R.id.focus);
        name = (TextView) root.findViewById(R.id.name);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
        lp.leftMargin = -BaseApplication.focus_width;
        lp.rightMargin = -BaseApplication.focus_width;
        lp.topMargin = -BaseApplication.focus_width;
        lp.bottomMargin = -BaseApplication.focus_width;
        focus.setLayoutParams(lp);
    }

    public TagItemHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item,parent,false));
    }
}
