/*
 * Static binders for a focus-driven TV grid: each one copies text and image URLs from a
 * NavigationInfoItemBean into a holder's views, and most give the item view a scale animation and
 * a click handler. The scaling binders keep one Rebound spring per item view in its tag under
 * R.layout.rebound_spring_tag. On each bind they clear that spring's listeners and add two
 * Performers that copy its value into SCALE_X and SCALE_Y. A focus listener then drives the spring
 * up on focus and back to 1 on blur. Clicks go to openAction, which records the click through
 * UmengHelper and opens the bean's action through BaseActivity with URL-encoded parameters.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.charts.TitleHolder;
import cn.braletor.ott.bean.Action;
import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.utils.DeviceUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewHolderHelper {
	
	/**
	 * Log tag passed to Lg.d in openAction.
	 */
	private static final String TAG = "ViewHolderHelper";

	/**
	 * View-type codes, 0 through 18 in sequence plus 100. Each value is distinct, so any new code
	 * must not reuse one of them.
	 */
	public static final int common_viewType = 0;
	public static final int title_viewType = 1;
	public static final int person_viewType = 2;
	public static final int reflection_viewType = 3;
	public static final int record_viewType = 4;
	public static final int switcher_viewType = 5;
	public static final int viewpager_viewType = 6;
	public static final int commonList_viewType = 7;
	public static final int bottom_viewType = 8;
	public static final int layer_viewType = 9;
	public static final int persontag_viewType = 10;
	public static final int tag_viewType = 11;
	public static final int space_viewType = 12;
	public static final int commonList2_viewType = 13;
	public static final int common_textView_ViewType = 14;
	public static final int circle_text_viewType = 15;
	public static final int scroll_horizontal_viewType = 16;
	public static final int image_focus_viewType = 17;
	public static final int scroll_horizontal2_viewType = 18;

	public static final int app_exit_solid_viewType = 100;
	/**
     * 台标和阴影
     * @param context
     * @param enabled
     * @param holder
     * @param bean
     */
	public static void bindTextItem(final Context context, boolean enabled, HorizontalItemHolder holder,
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem) {
		final View itemView = holder.itemView;
		// A disabled bind only resets the image and reflection and hides the reflection. The
		// spring, focus listener and click listener left by an earlier enabled bind stay on the
		// view.
		if (enabled) {
			holder.title.setText(bean.getDisplayName());
			Spring scaleSpring;
			// A recycled view already carries a spring. Clearing its listeners before adding the
			// two Performers keeps the count at two per bind; without it, each rebind would stack
			// more Performers writing the same scale.
			if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
				scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
				scaleSpring.removeAllListeners();
			} else {
				scaleSpring = mSpringSystem.createSpring();
	            itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
			}
			final View focus ;
	        focus = holder.focus;
	        // Start with the focus frame hidden, so a recycled view that was focused when it
	        // scrolled away does not show a stale frame.
	        focus.setVisibility(View.GONE);
	        // The anonymous focus listener needs a final reference, and scaleSpring is assigned in
	        // two branches, so it is copied here.
	        final Spring scaleSpring2 = scaleSpring;
	        scaleSpring2.addListener(new Performer(itemView, View.SCALE_X));
	        scaleSpring2.addListener(new Performer(itemView, View.SCALE_Y));
			itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Zeroing velocity and snapping the current value to 1 makes every focus
						// gain animate from normal size up to the factor Util.getScaleFactor
						// returns for this view's width, even if a blur animation was still
						// running.
						scaleSpring2.setVelocity(0);
						focus.setVisibility(View.VISIBLE);
						scaleSpring2.setCurrentValue(1);
						scaleSpring2.setEndValue(Util.getScaleFactor(itemView.getWidth()));
					} else {
						focus.setVisibility(View.GONE);
						// On blur only the end value changes, so the spring eases back to 1 from
						// whatever scale it had reached.
						scaleSpring2.setEndValue(1);
					}
				}
			});
			// A non-empty image URL is fetched into holder.image. Otherwise the fixed resource id
			// is set directly, which also overwrites any image from a previous bind.
			if (!TextUtils.isEmpty(bean.getImg())) {
				ImageFetcher.getInstance().loadImage(bean.getImg(), holder.image, 1510211736);
			} else {
				holder.image.setImageResource(1510211736);
			}
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			// Disabled path: both image views get the fixed resource and the reflection is hidden.
			holder.image.setImageResource(1510211736);
			holder.reflection.setImageResource(1510211736);
			holder.reflection.setVisibility(View.GONE);
		}
	}
	/**
	 * 大按钮
	 * @param context
	 * @param enabled
	 * @param holder
	 * @param bean
	 */
	public static void bindAllButton(final Context context, boolean enabled, BottomHolder holder,
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem) {
		final View itemView = holder.itemView;
		// When enabled is false nothing on the holder is changed.
		if (enabled) {
			// One spring per item view is kept in its tag; a rebind clears its listeners.
			final Spring scaleSpring;
			if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
				scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
				scaleSpring.removeAllListeners();
			} else {
				scaleSpring = mSpringSystem.createSpring();
				itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
			}
			final TextView title = holder.title;
			final ImageView image = holder.image;
			// As in the other binders, the spring's value is copied into both scale axes, so the
			// button grows uniformly.
			scaleSpring.addListener(new Performer(itemView, View.SCALE_X));
	        scaleSpring.addListener(new Performer(itemView, View.SCALE_Y));
			// Focus does three things together: it scales the view and swaps the background
			// drawable to all_btn_focus, and it turns the title white. Blur reverses all three,
			// using all_btn_unfocus and home_all_btn_color.
			holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						scaleSpring.setVelocity(0);
						scaleSpring.setCurrentValue(1);
						scaleSpring.setEndValue(Util.getScaleFactor(itemView.getWidth()));
						image.setImageResource(R.drawable.all_btn_focus);
						title.setTextColor(context.getResources().getColor(R.color.white));
					} else {
						scaleSpring.setEndValue(1);
						image.setImageResource(R.drawable.all_btn_unfocus);
						title.setTextColor(context.getResources().getColor(R.color.home_all_btn_color));
					}
				}
			});
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openAction(context, bean);
				}
			});
			// An empty display name falls back to the fixed label "全部"; otherwise the bean's
			// display name is shown.
			if (TextUtils.isEmpty(bean.getDisplayName())) {
				title.setText("全部");
			} else {
				title.setText(bean.getDisplayName());
			}
		}
	}

	/**
	 * 短横向添加缩放
	 * @param context
	 * @param enabled
	 * @param holder
	 * @param bean
	 */
	public static void bindScaledItem(final Context context, boolean enabled, HorizontalItemHolder holder, 
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem,LayoutItem layoutItem) {
		// Shadow, title and all four corner badges start hidden, and each is shown again only when
		// the bean has data for it. This way a recycled view never keeps an earlier item's
		// overlays.
		final View itemView = holder.itemView;
		holder.shadow.setVisibility(View.GONE);
		holder.title.setVisibility(View.GONE);
		holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
        // The shadow and title appear together only when there is a display name, so a title never
        // shows without its shadow.
        if(!TextUtils.isEmpty(bean.getDisplayName())){
        	holder.shadow.setVisibility(View.VISIBLE);
        	holder.title.setVisibility(View.VISIBLE);
        	holder.title.setText(bean.getDisplayName());
        }
        final View focus ;
        focus = holder.focus;
        focus.setVisibility(View.GONE);
        final ImageView image = holder.image;
        Spring scaleSpring;
		if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
			scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
			scaleSpring.removeAllListeners();
		} else {
			scaleSpring = mSpringSystem.createSpring();
            itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
		}
		
		// Copy to a final local so the focus listener below can capture it.
		final Spring scaleSpring2 = scaleSpring;
		
        scaleSpring2.addListener(new Performer(itemView, View.SCALE_X));
        scaleSpring2.addListener(new Performer(itemView, View.SCALE_Y));
        // Focus shows the frame and scales up to the width-based factor from a reset value of 1.
        // Blur hides the frame and returns the scale to 1.
        holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focus.setVisibility(View.VISIBLE);
					scaleSpring2.setVelocity(0);
					scaleSpring2.setCurrentValue(1);
					scaleSpring2.setEndValue(Util.getScaleFactor(itemView.getWidth()));
				} else {
					focus.setVisibility(View.GONE);
					scaleSpring2.setEndValue(1);
				}
			}
		});
        // enabled only decides whether the main image URL is fetched. The text, badges, spring and
        // listeners are bound either way.
        if (!TextUtils.isEmpty(bean.getImg())) {
	    	if (enabled) {
	    		ImageFetcher.getInstance().loadImage(bean.getImg(), image);
			} else {
				holder.image.setImageResource(1510211736);
			}
	    } else {
	    	image.setImageResource(1510211736);
	    }
        // Corner badges map icon1 to top-left, icon2 to top-right, icon3 to bottom-left and icon4
        // to bottom-right. Each is made visible and loaded with loadImageAndUpdateSize only when
        // its URL is non-empty. Otherwise it stays hidden and gets the fixed resource id.
        if(!TextUtils.isEmpty(bean.getTopLeftCorner())){
        	holder.icon1.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);
        }else {
        	holder.icon1.setImageResource(1510211736);
		}
        if(!TextUtils.isEmpty(bean.getTopRightCorner())){
        	holder.icon2.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
        }else {
        	holder.icon2.setImageResource(1510211736);
		}
        if(!TextUtils.isEmpty(bean.getBottomLeftCorner())){
        	holder.icon3.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
        }else {
        	holder.icon3.setImageResource(1510211736);
		}
        if(!TextUtils.isEmpty(bean.getBottomRightCorner())){
        	holder.icon4.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
        }else {
        	holder.icon4.setImageResource(1510211736);
		}

		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAction(context, bean);
			}
		});
	}


	/**
	 * Same flow as bindScaledItem, except the main image is fetched whenever its URL is non-empty,
	 * with no enabled check.
	 */
	public static void bindScaledItemSized(final Context context, boolean enabled, HorizontalItemHolder holder,
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem,int w,int h) {
		final View itemView = holder.itemView;
		holder.shadow.setVisibility(View.GONE);
		holder.title.setVisibility(View.GONE);
		holder.icon1.setVisibility(View.GONE);
		holder.icon3.setVisibility(View.GONE);
		holder.icon2.setVisibility(View.GONE);
		holder.icon4.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(bean.getDisplayName())){
			holder.shadow.setVisibility(View.VISIBLE);
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(bean.getDisplayName());
		}
		final View focus ;
		focus = holder.focus;
		focus.setVisibility(View.GONE);
		final ImageView image = holder.image;
		Spring scaleSpring;
		if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
			scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
			scaleSpring.removeAllListeners();
		} else {
			scaleSpring = mSpringSystem.createSpring();
			itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
		}
		final Spring scaleSpring2 = scaleSpring;
		scaleSpring2.addListener(new Performer(itemView, View.SCALE_X));
        scaleSpring2.addListener(new Performer(itemView, View.SCALE_Y));
        // Same focus behaviour as bindScaledItem: show the frame and scale up from 1 on focus,
        // hide it and return to 1 on blur.
        holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focus.setVisibility(View.VISIBLE);
					scaleSpring2.setVelocity(0);
					scaleSpring2.setCurrentValue(1);
					scaleSpring2.setEndValue(Util.getScaleFactor(itemView.getWidth()));
				} else {
					focus.setVisibility(View.GONE);
					scaleSpring2.setEndValue(1);
				}
			}
		});
        if (!TextUtils.isEmpty(bean.getImg())) {
			ImageFetcher.getInstance().loadImage(bean.getImg(), image);
	    } else {
	    	holder.image.setImageResource(1510211736);
	    }
		// Badge handling matches bindScaledItem: show and load a badge only when its corner URL is
		// present.
		if(!TextUtils.isEmpty(bean.getTopLeftCorner())){
			holder.icon1.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);
		}else {
			holder.icon1.setImageResource(1510211736);
		}
		if(!TextUtils.isEmpty(bean.getTopRightCorner())){
			holder.icon2.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
		}else {
			holder.icon2.setImageResource(1510211736);
		}
		if(!TextUtils.isEmpty(bean.getBottomLeftCorner())){
			holder.icon3.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
		}else {
			holder.icon3.setImageResource(1510211736);
		}
		if(!TextUtils.isEmpty(bean.getBottomRightCorner())){
			holder.icon4.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
		}else {
			holder.icon4.setImageResource(1510211736);
		}
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAction(context, bean);
			}
		});
	}
	/**
	 * 背景图
	 * @param context
	 * @param holder
	 * @param bean
	 * @param layoutItem
	 * @param mSpringSystem
	 */
	public static void bindBackgroundItem(final Context context, final ImageFocusHolder holder,
			final NavigationInfoItemBean bean , LayoutItem layoutItem, SpringSystem mSpringSystem) {
		// The focus ImageView is hidden here and only filled while focused. The main image gets
		// the home_divider_bck background behind the imgBack picture.
		holder.focus.setVisibility(View.GONE);
		holder.image.setBackgroundResource(R.drawable.home_divider_bck);
		final View itemView = holder.itemView;
        // imgBack is the picture shown while the item is not focused; without it the fixed
        // resource id is used.
        if(!TextUtils.isEmpty(bean.getImgBack())){
	    	ImageFetcher.getInstance().loadImage(bean.getImgBack(), holder.image);
	    }else {
	    	holder.image.setImageResource(1510211736);
	    }
        Spring scaleSpring ;
		if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
			scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
			scaleSpring.removeAllListeners();
		} else {
			scaleSpring = mSpringSystem.createSpring();
            itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
		}
		final Spring scaleSpring2 = scaleSpring;
        scaleSpring2.addListener(new Performer(itemView, View.SCALE_X));
        scaleSpring2.addListener(new Performer(itemView, View.SCALE_Y));
        // The focus listener captures holder and bean directly, since both parameters are final.
        holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.focus.setVisibility(View.VISIBLE);
					// The bean's img goes into the focus view, so the focused look is a second
					// picture over the background. It is requested again from ImageFetcher on
					// every focus gain.
					if (!TextUtils.isEmpty(bean.getImg())) {
						ImageFetcher.getInstance().loadImage(bean.getImg(), holder.focus);
					} else {
						holder.focus.setImageResource(1510211736);
					}
					scaleSpring2.setVelocity(0);
					scaleSpring2.setCurrentValue(1);
					// Scale-up uses the same width-based factor as the other scaling binders.
					scaleSpring2.setEndValue(Util.getScaleFactor(itemView.getWidth()));
				} else {
					holder.focus.setVisibility(View.GONE);
					scaleSpring2.setEndValue(1);
				}
			}
		});
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAction(context, bean);
			}
		});
	}
	/**大图头像-----短横向头像
	 * @param context
	 * @param enabled
	 * @param holder
	 * @param bean
	 * @param mSpringSystem
	 */
	public static void bindPersonItem(final Context context, boolean enabled, PersonItemHolder holder,
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem) {
		// The four corner badges are hidden and this method never shows them again.
		final View itemView = holder.itemView;
		holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
        Spring scaleSpring;
		if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
			scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
			scaleSpring.removeAllListeners();
		} else {
			scaleSpring = mSpringSystem.createSpring();
            itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
		}
		final View focus ;
        focus = holder.focus;
        focus.setVisibility(View.GONE);
        final Spring scaleSpring2 = scaleSpring;
        scaleSpring2.addListener(new Performer(itemView, View.SCALE_X));
        scaleSpring2.addListener(new Performer(itemView, View.SCALE_Y));
        // Focus listener: show the frame and grow from 1 on focus, hide it and ease back to 1 on
        // blur.
        holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scaleSpring2.setVelocity(0);
					focus.setVisibility(View.VISIBLE);
					scaleSpring2.setCurrentValue(1);
					scaleSpring2.setEndValue(Util.getScaleFactor(itemView.getWidth()));
					// Only when the device model matches this string, ignoring case, is the parent
					// redrawn 150 ms after focus. The cast requires the item's parent to be a
					// ViewGroup.
					if (DeviceUtils.getDeviceModel().equalsIgnoreCase("rtd299x_tv030")) {
						((ViewGroup) itemView.getParent()).postInvalidateDelayed(150l);
					}
				} else {
					focus.setVisibility(View.GONE);
					scaleSpring2.setEndValue(1);
	            }
			}
		});
        holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAction(context, bean);
			}
		});
        // Only a non-empty URL touches holder.img: loadCircleImage when enabled, the fixed
        // resource id when not.
        if (!TextUtils.isEmpty(bean.getImg())) {
			if (enabled) {
				ImageFetcher.getInstance().loadCircleImage(bean.getImg(), holder.img);
			} else {
				holder.img.setImageResource(1510211736);
			}
		}
	}
	/**大横向头像
	 * @param context
	 * @param holder
	 * @param bean
	 * @param mSpringSystem
	 */
	public static void bindCircleImageItem(final Context context, final CircleTextHolder holder, 
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem) {
		// Circular avatar with a caption. Focus scales the item and shows the frame, and also
		// recolours the caption.
		final View itemView = holder.itemView;

        Spring scaleSpring;
		if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
			scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
			scaleSpring.removeAllListeners();
		} else {
			scaleSpring = mSpringSystem.createSpring();
            itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
		}
		final View focus ;
        focus = holder.focus;
        focus.setVisibility(View.GONE);
        final Spring scaleSpring2 = scaleSpring;
		scaleSpring2.addListener(new Performer(itemView, View.SCALE_X));
		scaleSpring2.addListener(new Performer(itemView, View.SCALE_Y));
        holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scaleSpring2.setVelocity(0);
					focus.setVisibility(View.VISIBLE);
					scaleSpring2.setCurrentValue(1);
					scaleSpring2.setEndValue(Util.getScaleFactor(itemView.getWidth()));
					// Focus turns the caption white; blur restores home_character_text_color, so
					// the colour always follows focus state.
					holder.textView.setTextColor(v.getResources().getColor(R.color.white));
					if (DeviceUtils.getDeviceModel().equalsIgnoreCase("rtd299x_tv030")) {
						((ViewGroup) itemView.getParent()).postInvalidateDelayed(150l);
					}
				} else {
					focus.setVisibility(View.GONE);
					scaleSpring2.setEndValue(1);
					holder.textView.setTextColor(v.getResources().getColor(R.color.home_character_text_color));
				}
			}
		});
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAction(context, bean);
			}
		});
		// loadCircleImage is used here as in bindPersonItem, but this method also sets the fixed
		// resource when there is no URL.
		if (!TextUtils.isEmpty(bean.getImg())) {
			ImageFetcher.getInstance().loadCircleImage(bean.getImg(), holder.image);
		} else {
			holder.image.setImageResource(1510211736);
		}

        // Caption prefers the display name, then the slogan. If both are empty the text view keeps
        // its previous text.
        if (!TextUtils.isEmpty(bean.getDisplayName())) {
			holder.textView.setText(bean.getDisplayName());
		} else {
			if (!TextUtils.isEmpty(bean.getSlogan())) {
				holder.textView.setText(bean.getSlogan());
			}
		}
	}
	/**
	 * 绑定导航（nav）类型的view
	 * @param context
	 * @param enabled
	 * @param holder
	 * @param bean
	 */
	public static void bindScrollHorizontalCacheItem(Context context, boolean enabled,
			ScrollHorizontalCacheHolder holder, NavigationInfoItemBean bean) {
		// Differs from bindScrollHorizontalItem only in passing enabled to the holder as its adapter flag.
		holder.setNavName(bean.getNavName());
		// The enabled flag is passed to the holder before loadItems, so the items are built with
		// the flag already set.
		holder.setAdapterFocusEnabled(enabled);
		holder.loadItems(bean);
	}
	/**添加缓存的横向列表某一行
	 * @param context
	 * @param enabled
	 * @param holder
	 * @param bean
	 */
	public static void bindScrollHorizontalItem(Context context, boolean enabled,
			ScrollHorizontalHolder holder, NavigationInfoItemBean bean) {
		// Row name is set before loadItems, in the same order as the cached variant; enabled is
		// not passed on here.
		holder.setNavName(bean.getNavName());
		holder.loadItems(bean);
	}

	public static void bindChartText(final Context context,boolean isloadImages, final TitleHolder holder,
			final NavigationInfoItemBean bean ,SpringSystem mSpringSystem){
		// Shows the bean's name field, not the display name the other binders prefer.
		holder.title.setText(bean.getName());
	}
	/**
	 * 整块背景
	 * 添加、比添加集合、金刚区、边角图
	 * @param context
	 * @param isloadImages
	 * @param holder
	 * @param bean
	 * @param mSpringSystem
	 */
	public static void bindCornerItem(final Context context, boolean isloadImages, final TopicItemHolder holder,
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem,
			cn.braletor.ott.app.topicchart.bean.LayoutItem layoutItem) {
		// Corner-item binder: an image block over a title strip, sized from layoutItem, with four
		// corner badges. The title expands to two lines while focused.
		final View itemView = holder.itemView;

		final TextView title = holder.title;
		title.setVisibility(View.GONE);
		holder.icon3.setVisibility(View.GONE);
        holder.icon1.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
		// The unfocused title style (colour, background, one line) is applied at bind time. A
		// recycled view that lost focus while scrolled away then does not keep the white,
		// highlighted, two-line style.
		title.setTextColor(context.getResources().getColor(R.color.home_character_text_color));
		title.setBackgroundColor(context.getResources().getColor(1510211736));
		title.setMaxLines(1);

		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
		// First estimate of the image area height: r × 14.2 minus 24 and 85, truncated to int and
		// passed through getPxOnHDpi. For example, a product of 300 gives getPxOnHDpi(191). The
		// int cast truncates, so a product just under a whole number drops by one.
		double len = layoutItem.getR() * 14.2F ;
		int height = DisplayUtils.getPxOnHDpi(((int) (len - 24 - 85)));
		layoutParams.height = height;
		holder.imgLayout.setLayoutParams(layoutParams);
		// After layout, the posted runnable replaces the estimate with the measured item height
		// minus getPxOnHDpi(85). It only resets the params when the value differs, which avoids a
		// needless relayout; any exception there is caught and ignored.
		itemView.post(new Runnable() {
			@Override
			public void run() {
				try {
					RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
					if (lps.height != (holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85))) {
						lps.height = holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85);
						holder.imgLayout.setLayoutParams(lps);
					}
				} catch (Exception e) {
				}
			}
		});
		
		// Title fallback order is display name, then slogan, then name. If all three are empty the
		// title stays hidden.
		if(!TextUtils.isEmpty(bean.getDisplayName())){
			title.setVisibility(View.VISIBLE);
			title.setText(bean.getDisplayName());
        }else {
        	if(!TextUtils.isEmpty(bean.getSlogan())){
        		title.setVisibility(View.VISIBLE);
    			title.setText(bean.getSlogan());
    		}else{
    			if (!TextUtils.isEmpty(bean.getName())) {
    				title.setVisibility(View.VISIBLE);
        			title.setText(bean.getName());
				}
    		}
		}
		
		Spring scaleSpring;
		if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
			scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
			scaleSpring.removeAllListeners();
		} else {
			scaleSpring = mSpringSystem.createSpring();
            itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
		}
		final View focus ;
        focus = holder.focus;
        focus.setVisibility(View.GONE);
        final ImageView img = holder.img;
        scaleSpring.addListener(new Performer(itemView, View.SCALE_X));
        scaleSpring.addListener(new Performer(itemView, View.SCALE_Y));
        // Unlike the width-based binders, this one grows to a fixed 1.06 on focus.
        holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scaleSpring.setVelocity(0);
					scaleSpring.setCurrentValue(1);
					scaleSpring.setEndValue(1.06);
					title.setTextColor(context.getResources().getColor(R.color.white));
					title.setBackgroundColor(context.getResources().getColor(R.color.home_choose_two_bottom_color));
					title.setMaxLines(2);
					// size the focus frame once the two-line title has been laid out
					title.post(new Runnable() {
						@Override
						public void run() {
							try {
								// The posted check matters because focus can leave before the
								// runnable runs; without it, the frame would appear on an item
								// that is no longer focused.
								if (itemView.isFocused()) {
									RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
									// Frame height covers title plus image minus the frame's own
									// top and bottom margins. For example, a 60 px title, a 300 px
									// image and 8 px margins give 60 + 300 − 8 − 8 = 344.
									lp.height = title.getHeight() + holder.img.getHeight() - lp.bottomMargin - lp.topMargin ;
									focus.setLayoutParams(lp);
									focus.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
							}
						}
					});
				} else {
					// Blur hides the frame at once and restores the unfocused title style set at
					// bind time.
					focus.setVisibility(View.GONE);
					title.setTextColor(context.getResources().getColor(R.color.home_character_text_color));
					title.setBackgroundColor(context.getResources().getColor(1510211736));
					title.setMaxLines(1);
					scaleSpring.setEndValue(1);
				}
			}
		});
		// isloadImages gates only the main image fetch. Corner badges below are fetched
		// regardless.
		if (!TextUtils.isEmpty(bean.getImg())) {
        	if (isloadImages) {
        		ImageFetcher.getInstance().loadImage(bean.getImg(), img);
			} else {
				holder.img.setImageResource(1510211736);
			}
        } else {
        	img.setImageResource(1510211736);
        }
		if(!TextUtils.isEmpty(bean.getTopLeftCorner())){
        	holder.icon1.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);
        }else {
        	holder.icon1.setImageResource(1510211736);
		}
        if(!TextUtils.isEmpty(bean.getTopRightCorner())){
        	holder.icon2.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
        }else {
        	holder.icon2.setImageResource(1510211736);
		}
        if(!TextUtils.isEmpty(bean.getBottomLeftCorner())){
        	holder.icon3.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
        }else {
        	holder.icon3.setImageResource(1510211736);
		}
        if(!TextUtils.isEmpty(bean.getBottomRightCorner())){
        	holder.icon4.setVisibility(View.VISIBLE);
        	ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
        }else {
        	holder.icon4.setImageResource(1510211736);
		}

		// The click logs the image view's measured size, then runs the shared openAction path.
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Lg.d("-------------w : "+holder.img.getWidth()+" , h : "+holder.img.getHeight());
				openAction(context, bean);
			}
		});
	}


	/**
	 * Same as bindCornerItem, except the first image area height comes from the h argument instead
	 * of layoutItem.
	 */
	public static void bindCornerItemSized(final Context context, boolean isloadImages, final TopicItemHolder holder,
			final NavigationInfoItemBean bean , SpringSystem mSpringSystem, int w, int h) {
		final View itemView = holder.itemView;

		final TextView title = holder.title;
		title.setVisibility(View.GONE);
		holder.icon3.setVisibility(View.GONE);
		holder.icon1.setVisibility(View.GONE);
		holder.icon2.setVisibility(View.GONE);
		holder.icon4.setVisibility(View.GONE);
		title.setTextColor(context.getResources().getColor(R.color.home_character_text_color));
		title.setBackgroundColor(context.getResources().getColor(1510211736));
		title.setMaxLines(1);

		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
		// For example, h = 400 gives an image area of 400 − getPxOnHDpi(85). The posted correction
		// below still replaces this value with the measured height.
		layoutParams.height = h - DisplayUtils.getPxOnHDpi(85);
		holder.imgLayout.setLayoutParams(layoutParams);
		itemView.post(new Runnable() {
			@Override
			public void run() {
				try {
					RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
					if (lps.height != (holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85))) {
						lps.height = holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85);
						holder.imgLayout.setLayoutParams(lps);
					}
				} catch (Exception e) {
				}
			}
		});

		if(!TextUtils.isEmpty(bean.getDisplayName())){
			title.setVisibility(View.VISIBLE);
			title.setText(bean.getDisplayName());
		}else {
			if(!TextUtils.isEmpty(bean.getSlogan())){
				title.setVisibility(View.VISIBLE);
				title.setText(bean.getSlogan());
			}else{
				if (!TextUtils.isEmpty(bean.getName())) {
					title.setVisibility(View.VISIBLE);
					title.setText(bean.getName());
				}
			}
		}

		Spring scaleSpring;
		if (itemView.getTag(R.layout.rebound_spring_tag) != null) {
			scaleSpring = (Spring) itemView.getTag(R.layout.rebound_spring_tag);
			scaleSpring.removeAllListeners();
		} else {
			scaleSpring = mSpringSystem.createSpring();
			itemView.setTag(R.layout.rebound_spring_tag, scaleSpring);
		}
		final View focus ;
		focus = holder.focus;
		focus.setVisibility(View.GONE);
		final ImageView img = holder.img;
		scaleSpring.addListener(new Performer(itemView, View.SCALE_X));
		scaleSpring.addListener(new Performer(itemView, View.SCALE_Y));
		// Focus handling matches bindCornerItem: fixed 1.06 scale, highlighted two-line title, and
		// a frame sized after layout.
		holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scaleSpring.setVelocity(0);
					scaleSpring.setCurrentValue(1);
					scaleSpring.setEndValue(1.06);
					title.setTextColor(context.getResources().getColor(R.color.white));
					title.setBackgroundColor(context.getResources().getColor(R.color.home_choose_two_bottom_color));
					title.setMaxLines(2);
					// size the focus frame once the two-line title has been laid out
					title.post(new Runnable() {
						@Override
						public void run() {
							try {
								if (itemView.isFocused()) {
									RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
									lp.height = title.getHeight() + holder.img.getHeight() - lp.bottomMargin - lp.topMargin ;
									focus.setLayoutParams(lp);
									focus.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
							}
						}
					});
				} else {
					focus.setVisibility(View.GONE);
					title.setTextColor(context.getResources().getColor(R.color.home_character_text_color));
					title.setBackgroundColor(context.getResources().getColor(1510211736));
					title.setMaxLines(1);
					scaleSpring.setEndValue(1);
				}
			}
		});
		// As in bindCornerItem, isloadImages decides only whether the main picture is fetched.
		if (!TextUtils.isEmpty(bean.getImg())) {
			if (isloadImages) {
				ImageFetcher.getInstance().loadImage(bean.getImg(), img);
			} else {
				holder.img.setImageResource(1510211736);
			}
		} else {
			img.setImageResource(1510211736);
		}
		if(!TextUtils.isEmpty(bean.getTopLeftCorner())){
			holder.icon1.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);
		}else {
			holder.icon1.setImageResource(1510211736);
		}
		if(!TextUtils.isEmpty(bean.getTopRightCorner())){
			holder.icon2.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
		}else {
			holder.icon2.setImageResource(1510211736);
		}
		if(!TextUtils.isEmpty(bean.getBottomLeftCorner())){
			holder.icon3.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
		}else {
			holder.icon3.setImageResource(1510211736);
		}
		if(!TextUtils.isEmpty(bean.getBottomRightCorner())){
			holder.icon4.setVisibility(View.VISIBLE);
			ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
		}else {
			holder.icon4.setImageResource(1510211736);
		}

		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Lg.d("-------------w : "+holder.img.getWidth()+" , h : "+holder.img.getHeight());
				openAction(context, bean);
			}
		});
	}
	
	/**
	 * Styles a plain text cell. Defaults are applied first, then optional overrides from the
	 * bean's actionParams JSON replace them.
	 */
	public static void bindTextStyle(CommonTextHolder holder,
			NavigationInfoItemBean bean) {
		// Text fallback order is display name, slogan, name. If all three are empty the view keeps
		// its previous text.
		TextView textView = holder.textView;
		if(!TextUtils.isEmpty(bean.getDisplayName())){
			textView.setText(bean.getDisplayName());
        }else {
        	if(!TextUtils.isEmpty(bean.getSlogan())){
        		textView.setText(bean.getSlogan());
    		}else{
    			if (!TextUtils.isEmpty(bean.getName())) {
    				textView.setText(bean.getName());
    			}
    		}
		}
		// Defaults of getPxOnHDpi(34) px and white are set before parsing, so a missing or invalid
		// override leaves these values instead of a recycled view's old style.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(34));
		textView.setTextColor(Color.WHITE);
		
		String param = bean.getActionParams();
		if (!TextUtils.isEmpty(param)) {
			JSONObject jobj = null;
			try {
				jobj = new JSONObject(param);
				// p1: text size, p2: text color, p3: gravity
				if (jobj.has("p1")) {
					String textSize = jobj.optString("p1","");
					// isDigitsOnly rejects "-5" or "12.5", so only non-negative whole numbers
					// reach Integer.valueOf. A digit string too long for int throws there and is
					// caught. For example, "40" sets the size to getPxOnHDpi(40) px.
					if (!TextUtils.isEmpty(textSize) && TextUtils.isDigitsOnly(textSize)) {
						try {
							int size = Integer.valueOf(textSize);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(size));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (jobj.has("p2")) {
					String color = jobj.optString("p2","");
					if (!TextUtils.isEmpty(color)) {
						try {
							// A missing '#' is added, so "FF0000" becomes "#FF0000".
							// Color.parseColor throws IllegalArgumentException on a bad value,
							// which is caught and leaves the default white.
							color = color.startsWith("#") ? color : ("#").concat(color);
							int colori = Color.parseColor(color);
							textView.setTextColor(colori);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (jobj.has("p3")) {
					String type = jobj.optString("p3","");
					if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
						try {
							// Gravity code 1 centres the text and 2 aligns it right; any other
							// digits align it left. Codes 2 and above keep it vertically centred.
							int gravity = Integer.valueOf(type);
							if (gravity == 1) {
								textView.setGravity(Gravity.CENTER);
							} else if (gravity == 2) {
								textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
							} else {
								textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles every item click. It records the click, gathers the bean's ids and action
	 * parameters, URL-encodes the string values, and starts the action on the BaseActivity.
	 */
	public static void openAction(Context mContext,NavigationInfoItemBean item) {
		int nav_pos = item.getNavPos();// 导航位置编码
		String nav_name = item.getNavName();// 导航名称
		String title = item.getName();// 标题
		String action = item.getAction();

		// The analytics call runs before any parameter work, with the nav position converted to a
		// string.
		UmengHelper.homePageClick(mContext, nav_name,
				String.valueOf(nav_pos), title, item.getContentId(), action);

		// epgId and sid are ints, so String.valueOf below always yields digits for them.
		int epgid = item.getEpgId();
		String contentid = item.getContentId();
		String actionUrl = "";
		int sid = item.getSid();
		String actionParams = item.getActionParams();
		JSONObject jobj;
		// p1 to p3 default to empty strings. If actionParams is not valid JSON the constructor
		// throws before any optString, so all three stay empty.
		String p1 = "";
		String p2 = "";
		String p3 = "";
		if (!TextUtils.isEmpty(actionParams)) {
			try {
				jobj = new JSONObject(actionParams);
				p1 = jobj.optString("p1", "");
				p2 = jobj.optString("p2", "");
				p3 = jobj.optString("p3", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			// actionUrl and each non-empty p value are encoded with UTF-8 before being embedded as
			// parameter values. For example, "a b&c" becomes "a+b%26c". Empty values are passed
			// through unchanged.
			actionUrl = item.getActionUrl();
			actionUrl = !TextUtils.isEmpty(actionUrl) ? URLEncoder.encode(
					actionUrl, "utf-8") : actionUrl;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			p1 = !TextUtils.isEmpty(p1) ? URLEncoder.encode(p1, "utf-8") : p1;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			p2 = !TextUtils.isEmpty(p2) ? URLEncoder.encode(p2, "utf-8") : p2;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			p3 = !TextUtils.isEmpty(p3) ? URLEncoder.encode(p3, "utf-8") : p3;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// For the OPEN_THIRD_NEWS_PAGE action, UmengHelper.toNewsApp is called first. The activity
		// start below still runs for every action, and it casts mContext to BaseActivity, so
		// callers must pass one.
		if (Action.createAction(item.getAction()) == Action.OPEN_THIRD_NEWS_PAGE){
			Lg.d(TAG,"-------call news sdk ! , curTime = "+System.currentTimeMillis());
			UmengHelper.toNewsApp(mContext);
		}

		((BaseActivity) mContext).startActivity(item.getAction(),
				new String[] {
						Utils.getUrlParameter("epgId", String.valueOf(epgid)),
						Utils.getUrlParameter("contentId",
								String.valueOf(contentid)),
						Utils.getUrlParameter("action",
								String.valueOf(item.getAction())),
						Utils.getUrlParameter("actionParam_p1", p1),
						Utils.getUrlParameter("actionParam_p2", p2),
						Utils.getUrlParameter("actionParam_p3", p3),
						Utils.getUrlParameter("actionUrl", actionUrl),
						Utils.getUrlParameter("sid", String.valueOf(sid)), });
	}
}
