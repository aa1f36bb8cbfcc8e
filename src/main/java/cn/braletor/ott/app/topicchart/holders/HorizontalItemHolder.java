/*
 * Holds the views of a horizontal list card inflated from recyclerview_horizontal_item: image,
 * focus frame, reflection, shadow, title, tagline and four icons. All are found once in the
 * constructor. The focus frame is enlarged outward on construction. clearImage and setImageUrl
 * manage the card's picture, showing a default thumbnail when nothing is loaded.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.BaseApplication;

import com.bumptech.glide.Glide;

public class HorizontalItemHolder extends RecyclerView.ViewHolder
{
	 public ImageView image;
	 public ImageView focus;
	 public ImageView reflection;
	 public ImageView shadow;
	 public TextView title, tagline;
	 public ImageView icon1, icon2, icon3, icon4;
	
	 public View root;
	
	public HorizontalItemHolder(View itemView)
	{
		super(itemView);
		this.root = itemView;

		this.image = (ImageView) root.findViewById(R.id.img);
		this.focus = (ImageView) root.findViewById(R.id.focus);
		this.title = (TextView) root.findViewById(R.id.title);
		this.tagline = (TextView) root.findViewById(R.id.kandian);
		this.reflection = (ImageView) root.findViewById(R.id.reflectionImg);
		this.shadow = (ImageView) root.findViewById(R.id.shadow);
		this.icon1 = (ImageView) itemView.findViewById(R.id.icon1);
		this.icon2= (ImageView) itemView.findViewById(R.id.icon2);
		this.icon3= (ImageView) itemView.findViewById(R.id.icon3);
		this.icon4= (ImageView) itemView.findViewById(R.id.icon4);

		// Negative focus_width margins on every side let the focus frame extend past the edges it
		// is laid out against; focus must carry RelativeLayout params, or the cast throws.
		RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams)focus.getLayoutParams();
		focusLp.leftMargin= -BaseApplication.focus_width;
		focusLp.rightMargin= -BaseApplication.focus_width;
		focusLp.topMargin= -BaseApplication.focus_width;
		focusLp.bottomMargin= -BaseApplication.focus_width;
		focus.setLayoutParams(focusLp);
	}
	
	public HorizontalItemHolder(ViewGroup parent)
	{
		this(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_horizontal_item,parent,false));
	}

	/**
	 * 清除图片
	 */
	public void clearImage()
	{
		// Cancelling the Glide request first keeps a load still in progress from replacing the
		// default thumbnail set below.
		Glide.clear(image);
		Util.setDefaultBackgroundDrawable(image);
		image.setImageResource(R.drawable.browse_default_thumbnail);
	}

	/**
	 * 设置图片URL
	 *
	 * @param url
	 */
	public void setImageUrl(String url)
	{
		// A null or empty URL shows the default thumbnail instead of starting a load.
		if (TextUtils.isEmpty(url))
		{
			image.setImageResource(R.drawable.browse_default_thumbnail);
		}
		else
		{
			ImageFetcher.getInstance().loadImage(url, image);
		}
	}

}
