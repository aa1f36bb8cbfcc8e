/*
 * Holds the single text view of a row inflated from common_textview_holder, found once in the
 * constructor so binds can set its text directly.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;

public class CommonTextHolder extends  RecyclerView.ViewHolder
{
	public TextView textView;
	
	public CommonTextHolder(View itemView)
	{
		super(itemView);
		this.textView = (TextView)itemView.findViewById(R.id.commonTextView);
	}
	
	public CommonTextHolder(ViewGroup parent)
	{
		this(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_textview_holder,parent,false));
	}
}
