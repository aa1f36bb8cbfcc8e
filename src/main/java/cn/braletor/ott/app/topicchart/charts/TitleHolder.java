/*
 * Holds the title view of a row inflated from title_item and can give that title a black text
 * shadow.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public TitleHolder(View itemView){
        super(itemView);
        this.title = (TextView)itemView.findViewById(R.id.title);
    }

    public TitleHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_item, parent, false));
    }

    /**
     * When withShadow is true, the title also gets a shadow. Otherwise this matches the one-argument
     * constructor.
     */
    public TitleHolder(ViewGroup parent,boolean withShadow) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_item, parent, false));
        if(withShadow){
            applyShadow();
        }
    }

    /**
     * Radius 10 with zero x and y offset, so the shadow spreads evenly around the glyphs; skipped
     * when the layout has no title view.
     */
    public void applyShadow(){
        if(title!=null){
            title.setShadowLayer(10,0,0,Color.BLACK);
        }
    }
}
