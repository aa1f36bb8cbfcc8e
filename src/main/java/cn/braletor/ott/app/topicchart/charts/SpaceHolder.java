/*
 * Holder for a spacer row with no bound fields; the ViewGroup constructor inflates space_layout
 * against the parent without attaching it.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.R;

public class SpaceHolder extends RecyclerView.ViewHolder {

    public SpaceHolder(View itemView) {
        super(itemView);
    }

    public SpaceHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.space_layout, parent, false));
    }
}
