/*
 * Binds navigation feed beans onto the item holders of TV lists: most methods first reset a
 * holder's optional views, then fill text and images from the bean and wire focus and click
 * handling. The focus animation is shared through a rebound Spring stored in the item view's tag
 * under R.id.performer. It is reused and cleared on every rebind, and two backboard Performers tie
 * it to the view's X and Y scale. Most click listeners end in openItemAction, which reads the
 * bean's JSON action params, URL-encodes them and hands them to the hosting BaseActivity. The
 * title binders also fold a long title to its first line and show the full text on focus, using a
 * String array captured by their listeners and runnables posted after layout.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.app.topicchart.charts.TitleHolder;
import cn.braletor.ott.bean.Action;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.utils.DeviceUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-item state besides the TAG constant; whatever an item needs after binding lives in
 * its holder, its view tag or the listener closures created here.
 */
public class TopicChartHolderHelper {

    /**
     * Used only by the news-page log line in openItemAction; the other debug logs in this class
     * are written without a tag.
     */
    private static final String TAG = "ZhViewHolderHelper";

    /**
     * 图片加载，并设置聚焦动画
     */
    public static void bindPosterItem(final Context context, boolean enabled, final HorizontalItemHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem, LayoutItem layoutItem) {
        final View itemView = holder.itemView;
        // Holders are reused, so the background and every optional view are reset before binding;
        // later steps turn a view back on only when the bean has data for it.
        holder.image.setBackgroundResource(1006764086);
        holder.shadow.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
        // Shadow and title are shown together and only for a non-empty display name; otherwise
        // both stay GONE from the reset above.
        if (!TextUtils.isEmpty(bean.getDisplayName())) {
            holder.shadow.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(bean.getDisplayName());
        }

        final View focus = holder.focus;
        focus.setVisibility(View.GONE);
        final ImageView image = holder.image;
        final Spring focusSpring;
        // Reuses the Spring cached in the view tag so a recycled view keeps a single spring;
        // removeAllListeners drops the two Performers added by the previous bind, and without it
        // every rebind would stack two more scale performers on the same spring. A new spring is
        // created and tagged only on the first bind of a view.
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        // Both performers follow the one spring value, so X and Y scale always move together.
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus the spring is restarted at rest (velocity 0, value 1) and sent to 1.06,
                // so the item grows by about 6% from normal size even if a previous animation was
                // still running; on blur only the end value changes, and the view springs back to
                // 1 from wherever it is.
                if (b) {
                    focus.setVisibility(View.VISIBLE);
                    focusSpring.setVelocity(0);
                    focusSpring.setCurrentValue(1);
                    focusSpring.setEndValue(1.06);
                } else {
                    focus.setVisibility(View.GONE);
                    focusSpring.setEndValue(1);
                }
            }
        });
        // With enabled false the image is not fetched and resource 1510211736 is set instead, the
        // same result as an empty image URL.
        if (!TextUtils.isEmpty(bean.getImg())) {
            if (enabled) {
                ImageFetcher.getInstance().loadImage(bean.getImg(), image);
            }else{
                holder.image.setImageResource(1510211736);
            }
        } else {
            image.setImageResource(1510211736);
        }

        //角标
        if (!TextUtils.isEmpty(bean.getTopLeftCorner())) {
            holder.icon1.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);
        } else {
            holder.icon1.setImageResource(1510211736);
        }

        if (!TextUtils.isEmpty(bean.getTopRightCorner())) {
            holder.icon2.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
        } else {
            holder.icon2.setImageResource(1510211736);
        }

        if (!TextUtils.isEmpty(bean.getBottomLeftCorner())) {
            holder.icon3.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
        } else {
            holder.icon3.setImageResource(1510211736);
        }

        if (!TextUtils.isEmpty(bean.getBottomRightCorner())) {
            holder.icon4.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
        } else {
            holder.icon4.setImageResource(1510211736);
        }

        // The listener captures this bean, so a rebind with another bean replaces it and a click
        // acts on the latest bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItemAction(context, bean);
            }
        });
    }

    /**
     * 图片加载，按条目宽度设置聚焦动画
     */
    public static void bindPosterItemSized(final Context context, boolean enabled, final HorizontalItemHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem, int w, int h) {
        // Same reset as bindPosterItem, but the focus frame's visibility is not reset at bind
        // time; only the focus listener below changes it.
        final View itemView = holder.itemView;
        holder.shadow.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getDisplayName())) {
            holder.shadow.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(bean.getDisplayName());
        }

        final View focus = holder.focus;
        final ImageView image = holder.image;
        holder.image.setBackgroundResource(1006764086);
        final Spring focusSpring;
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Unlike bindPosterItem, the target scale is computed at each focus by
                // Util.getScaleFactor from the item's current measured width, not fixed at 1.06.
                if (b) {
                    focus.setVisibility(View.VISIBLE);
                    focusSpring.setVelocity(0);
                    focusSpring.setCurrentValue(1);
                    double scaleFactor = Util.getScaleFactor(itemView.getWidth());
                    focusSpring.setEndValue(scaleFactor);
                } else {
                    focus.setVisibility(View.GONE);
                    focusSpring.setEndValue(1);
                }
            }
        });
        // With no image URL the placeholder replaces the image drawable of a previous bind.
        if (!TextUtils.isEmpty(bean.getImg())) {
            // The enabled flag is not consulted here; the image is fetched whenever a URL is
            // present.
            ImageFetcher.getInstance().loadImage(bean.getImg(), image);
        } else {
            image.setImageResource(1510211736);
        }

        //角标
        if (!TextUtils.isEmpty(bean.getTopLeftCorner())) {
            holder.icon1.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);
        } else {
            holder.icon1.setImageResource(1510211736);
        }

        if (!TextUtils.isEmpty(bean.getTopRightCorner())) {
            holder.icon2.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
        } else {
            holder.icon2.setImageResource(1510211736);
        }

        if (!TextUtils.isEmpty(bean.getBottomLeftCorner())) {
            holder.icon3.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
        } else {
            holder.icon3.setImageResource(1510211736);
        }

        if (!TextUtils.isEmpty(bean.getBottomRightCorner())) {
            holder.icon4.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
        } else {
            holder.icon4.setImageResource(1510211736);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItemAction(context, bean);
            }
        });

    }

    /**
     * 图片显示、无角标
     */
    public static void bindPosterTextItem(final Context context, final boolean enabled, final HorizontalItemHolder holder, final NavigationInfoItemBean recommends, SpringSystem springSystem) {
        final View itemView = holder.itemView;
        // When enabled is false, only the images are reset and the reflection is hidden. No title,
        // focus or click handling is set up in that case.
        if (enabled) {
            // The display name is set directly, without an emptiness check, so an empty name
            // blanks the title.
            holder.title.setText(recommends.getDisplayName());
            final Spring focusSpring;
            if (itemView.getTag(R.id.performer) != null) {
                focusSpring = (Spring) itemView.getTag(R.id.performer);
                focusSpring.removeAllListeners();
            } else {
                focusSpring = springSystem.createSpring();
                itemView.setTag(R.id.performer, focusSpring);
            }
            final View focus = holder.focus;
            focusSpring.addListener(new Performer(itemView, View.SCALE_X));
            focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        focusSpring.setVelocity(0);
                        focus.setVisibility(View.VISIBLE);
                        focusSpring.setCurrentValue(1);
                        double scaleFactor = Util.getScaleFactor(itemView.getWidth());
                        focusSpring.setEndValue(scaleFactor);

                    } else {
                        focus.setVisibility(View.GONE);
                        focusSpring.setEndValue(1);
                    }
                }
            });

            if (!TextUtils.isEmpty(recommends.getImg())) {
                // The same resource 1510211585 is given to loadImage and used when the URL is
                // empty.
                ImageFetcher.getInstance().loadImage(recommends.getImg(), holder.image, 1510211585);
            } else {
                holder.image.setImageResource(1510211585);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clicks on this item are consumed without an action
                }
            });
        } else {
            holder.image.setImageResource(1510211585);
            holder.reflection.setImageResource(1510211585);
            holder.reflection.setVisibility(View.GONE);
        }
    }

    /**
     * 圆形图片
     */
    public static void bindCircleItem(final Context context, boolean enabled, final PersonItemHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem) {
        // Only the four badges are hidden, and this method never shows them again, so a circle
        // item displays no badges.
        final View itemView = holder.itemView;
        holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);

        final Spring focusSpring;
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        final View focus = holder.focus;
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Same spring restart as the other binders, with the target scale taken from the
                // item's current width.
                if (b) {
                    focusSpring.setVelocity(0);
                    focus.setVisibility(View.VISIBLE);
                    focusSpring.setCurrentValue(1);
                    double scaleFactor = Util.getScaleFactor(itemView.getWidth());
                    focusSpring.setEndValue(scaleFactor);
                    // Only when the device model equals this string, ignoring case, the parent is
                    // invalidated 150 ms after focus; the cast requires the parent to be a
                    // ViewGroup.
                    if (DeviceUtils.getDeviceModel().equalsIgnoreCase("rtd299x_tv030")) {
                        ((ViewGroup) itemView.getParent()).postInvalidateDelayed(150);
                    }
                } else {
                    focus.setVisibility(View.GONE);
                    focusSpring.setEndValue(1);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItemAction(context, bean);
            }
        });
        // loadCircleImage fills holder.img; with no URL the resource 1006764086 is set as its
        // image, the id that other binders here use as a background.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ImageFetcher.getInstance().loadCircleImage(bean.getImg(), holder.img);
        } else {
            holder.img.setImageResource(1006764086);
        }
    }

    /**
     * Binds a round image and a caption whose color changes with focus. The caption is the display
     * name, else the slogan; when both are empty setText is not called, so a recycled holder keeps
     * the caption of its earlier bean.
     */
    public static void bindCircleTextItem(final Context context, final CircleTextHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem) {
        final View itemView = holder.itemView;
        final Spring focusSpring;
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        final View focus = holder.focus;
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    focusSpring.setVelocity(0);
                    focus.setVisibility(View.VISIBLE);
                    focusSpring.setCurrentValue(1);
                    double scaleFactor = Util.getScaleFactor(itemView.getWidth());
                    focusSpring.setEndValue(scaleFactor);
                    // Focus colors the text with resource 1510211746 and blur with 1510211650, the
                    // same pair bindMarqueeItem uses for its text.
                    holder.textView.setTextColor(view.getResources().getColor(1510211746));
                    if (DeviceUtils.getDeviceModel().equalsIgnoreCase("rtd299x_tv030")) {
                        ((ViewGroup) itemView.getParent()).postInvalidateDelayed(150);
                    }
                } else {
                    focus.setVisibility(View.GONE);
                    focusSpring.setEndValue(1);
                    holder.textView.setTextColor(view.getResources().getColor(1510211650));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItemAction(context, bean);
            }
        });
        if(!TextUtils.isEmpty(bean.getImg())){
            ImageFetcher.getInstance().loadCircleImage(bean.getImg(), holder.image);
        }else{
            holder.image.setImageResource(1006764086);
        }
        if(!TextUtils.isEmpty(bean.getDisplayName())){
            holder.textView.setText(bean.getDisplayName());
        }else if(!TextUtils.isEmpty(bean.getSlogan())){
            holder.textView.setText(bean.getSlogan());
        }
    }

    /**
     * 带边框的按钮
     */
    public static void bindScrollHorizontalCacheItem(Context context, boolean enabled, ScrollHorizontalCacheHolder holder, NavigationInfoItemBean bean) {
        // The nav name and enabled flag are set before loadItems, which receives the bean
        // afterwards.
        holder.setNavName(bean.getNavName());
        holder.setAdapterFocusEnabled(enabled);
        holder.loadItems(bean);
    }

    /**
     * Differs from bindScrollHorizontalCacheItem only in passing no focus-enabled flag to the
     * holder.
     */
    public static void bindScrollHorizontalItem(Context context, ScrollHorizontalHolder holder, NavigationInfoItemBean bean) {
        holder.setNavName(bean.getNavName());
        holder.loadItems(bean);
    }

    /**
     * The back image goes into holder.image and the main image into holder.focus, which is visible
     * only while the item has focus. An empty URL leaves the view's earlier image in place.
     */
    public static void bindImageBackItem(final Context context, final ImageFocusHolder holder, final NavigationInfoItemBean bean, final LayoutItem rows, SpringSystem springSystem) {
        final View itemView = holder.itemView;
        if (!TextUtils.isEmpty(bean.getImgBack())) {
            ImageFetcher.getInstance().loadImage(bean.getImgBack(), holder.image);
        }
        if (!TextUtils.isEmpty(bean.getImg())) {
            ImageFetcher.getInstance().loadImage(bean.getImg(), holder.focus, 1510211736);
        }
        final Spring focusSpring;
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        // The focus view's visibility is not reset at bind time; only this listener shows and
        // hides it.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.focus.setVisibility(View.VISIBLE);
                    focusSpring.setVelocity(0);
                    focusSpring.setCurrentValue(1);
                    double scaleFactor = Util.getScaleFactor(holder.itemView.getWidth());
                    focusSpring.setEndValue(scaleFactor);
                } else {
                    holder.focus.setVisibility(View.GONE);
                    focusSpring.setEndValue(1);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItemAction(context, bean);
            }
        });
    }

    /**
     * Sets only the title, from getName rather than getDisplayName; no focus or click handling is
     * attached.
     */
    public static void bindChartNameItem(final Context context, boolean enabled, TitleHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem) {
        holder.title.setText(bean.getName());
    }

	/*
	 *  name: marquee;
        description: 有自定义的角标，只能显示主标题，不换行
        includeItem：角标
        excludeItem：副标题
	 */

    public static void bindMarqueeItem(final Context context, boolean enabled, final HomeListItemHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem, final LayoutItem rows) {
        // The marquee is hidden, stopped and set to its slow speed before anything else, so a
        // recycled holder starts still; it scrolls only between a focus and the next blur.
        final View itemView = holder.itemView;
        final AlwaysMarqueeTextView marquee = holder.marqueeText;
        marquee.setVisibility(View.GONE);
        marquee.stopMarquee();
        marquee.setSlowMarqueeSpeed();
        holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);

        // With enabled false only the image background is set after the resets above; title,
        // badges, focus and click handling are not bound.
        if (enabled) {
            if (!TextUtils.isEmpty(bean.getDisplayName())) {
                marquee.setVisibility(View.VISIBLE);
                marquee.setText(bean.getDisplayName());
            }
            final Spring focusSpring;
            if (itemView.getTag(R.id.performer) != null) {
                focusSpring = (Spring) itemView.getTag(R.id.performer);
                focusSpring.removeAllListeners();
            } else {
                focusSpring = springSystem.createSpring();
                itemView.setTag(R.id.performer, focusSpring);
            }
            final View focus = holder.focus;
            final ImageView image = holder.img;
            focusSpring.addListener(new Performer(itemView, View.SCALE_X));
            focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        focusSpring.setVelocity(0);
                        focusSpring.setCurrentValue(1);
                        double scaleFactor = Util.getScaleFactor(itemView.getWidth());
                        focusSpring.setEndValue(scaleFactor);
                        focus.setVisibility(View.VISIBLE);
                        // Focus switches the text color to 1510211746 and starts scrolling; blur
                        // restores 1510211650 and stops it.
                        marquee.setTextColor(context.getResources().getColor(1510211746));
                        marquee.startMarquee();
                    } else {
                        focus.setVisibility(View.GONE);
                        focusSpring.setEndValue(1);
                        marquee.setTextColor(context.getResources().getColor(1510211650));
                        marquee.stopMarquee();
                    }
                }
            });

            if (!TextUtils.isEmpty(bean.getImg())) {
                ImageFetcher.getInstance().loadImage(bean.getImg(), image);
            } else {
                // Without an image URL only the background resource is set; the image drawable
                // itself is not touched.
                holder.img.setBackgroundResource(1006764086);
            }

            /* 左上 */
            if (!TextUtils.isEmpty(bean.getTopLeftCorner())) {
                holder.icon1.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);

            } else {
                holder.icon1.setImageResource(1510211736);
            }
			/* 右上 */
            if (!TextUtils.isEmpty(bean.getTopRightCorner())) {
                holder.icon2.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
            } else {
                holder.icon2.setImageResource(1510211736);
            }
			/* 左下 */
            if (!TextUtils.isEmpty(bean.getBottomLeftCorner())) {
                holder.icon3.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
            } else {
                holder.icon3.setImageResource(1510211736);
            }
			/* 右下 */
            if (!TextUtils.isEmpty(bean.getBottomRightCorner())) {
                holder.icon4.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
            } else {
                holder.icon4.setImageResource(1510211736);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the measured image size, then opens the bean's action the same way as
                    // the other binders.
                    Lg.d("-------------w : " + holder.img.getWidth() + " , h : " + holder.img.getHeight());
                    openItemAction(context, bean);
                }
            });
        } else {
            holder.img.setBackgroundResource(1006764086);
        }
    }

	/*
	 *  name: title;
		description: 有自定义的角标，可以显示主标题和副标题
		includeItem：角标 、主副标题
	 */

    public static void bindTitleItem(final Context c, boolean enabled, final TopicItemHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem, final LayoutItem rows) {
        final View itemView = holder.itemView;
        // texts[0] holds the folded first line and texts[1] the full title; both start empty,
        // which means "not folded", and the fold listener below fills them at most once per bind.
        // An array is used so the anonymous listeners can write into it.
        final String texts[] = {"", ""};
        final TextView title = holder.title;
        title.setVisibility(View.GONE);
        holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);

        // Resting style: white_80 text, background resource 1510211736 and one line. The blur
        // branch below restores these same three values.
        title.setTextColor(c.getResources().getColor(R.color.white_80));
        title.setBackgroundColor(c.getResources().getColor(1510211736));

        title.setMaxLines(1);
        /* 动态改变文字显示view大小 */
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
        // The factor is just under 14.2, so getR() = 20 gives 283.99999 - 24 - 85 = 174.99999,
        // which the cast truncates to 174 before getPxOnHDpi. This is only an estimate; the posted
        // runnable replaces it once the item has been measured.
        params.height = DisplayUtils.getPxOnHDpi((int) (14.199999809265137 * rows.getR() - 24 - 85));
        holder.imgLayout.setLayoutParams(params);
        // Runs after layout and sets the image area to the item's measured height minus
        // getPxOnHDpi(85). setLayoutParams is called only when the value differs, so an unchanged
        // height causes no extra layout request. Any exception, such as a failed cast of the
        // layout params, is swallowed.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
                    if (p.height != (holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85))) {
                        p.height = holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85);
                        holder.imgLayout.setLayoutParams(p);
                    }
                } catch (Exception e) {
                }

            }
        });
        // Title source in order of preference: display name, slogan, name. With all three empty
        // the title stays GONE from the reset.
        if (!TextUtils.isEmpty(bean.getDisplayName())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getDisplayName());
        } else if (!TextUtils.isEmpty(bean.getSlogan())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getSlogan());
        } else if (!TextUtils.isEmpty(bean.getName())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getName());
        }

        // Same tag-cached spring reuse as in bindPosterItem.
        final Spring focusSpring;
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        final View focus = holder.focus;
        // The frame starts hidden and is shown on focus only by the posted runnable, after its
        // height has been set.
        focus.setVisibility(View.GONE);
        final ImageView image = holder.img;
        holder.img.setBackgroundResource(1006764086);
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus: fixed 1.06 target, focused colors, up to two lines, and the full title
                // from texts[1] when a fold happened; with texts[1] empty the current text is
                // kept.
                if (b) {
                    focusSpring.setVelocity(0);
                    focusSpring.setCurrentValue(1);
                    focusSpring.setEndValue(1.06);
                    title.setTextColor(c.getResources().getColor(1510211746));
                    title.setBackgroundColor(c.getResources().getColor(1007091774));
                    title.setMaxLines(2);
                    if (!texts[1].equals("")) {
                        title.setText(texts[1]);
                    }
                    // Posted so it runs after the two-line text has been laid out. The frame
                    // height is the title height plus the image height, minus the frame's top and
                    // bottom margins; for example 60 + 200 - 5 - 5 = 250. The isFocused check
                    // keeps the frame hidden if focus left before the runnable ran.
                    title.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (itemView.isFocused()) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focus.getLayoutParams();
                                    params.height = title.getHeight() + holder.img.getHeight() - params.bottomMargin - params.topMargin;
                                    focus.setLayoutParams(params);
                                    focus.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // Blur hides the frame at once, not in a post, and restores the resting style
                    // and the folded first line from texts[0].
                    focus.setVisibility(View.GONE);
                    focusSpring.setEndValue(1);
                    title.setTextColor(c.getResources().getColor(R.color.white_80));
                    title.setBackgroundColor(c.getResources().getColor(1510211736));
                    title.setMaxLines(1);
                    if (!texts[0].equals("")) {
                        title.setText(texts[0]);
                    }
                }
            }
        });

        // Only holders with foldTitle set fold long titles. On the next global layout, if the
        // title's layout has more than one line and nothing has been folded yet, the first line
        // and the full text are saved and only the first line is shown. The listener then removes
        // itself, so the check runs once per bind.
        if (holder.foldTitle) {
            title.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (title.getText().toString() != null) {
                                if (title.getLayout().getLineCount() > 1) {
                                    if (texts[1].equals("")) {
                                        texts[0] = firstLineText(title);
                                        texts[1] = title.getText().toString();
                                        if (!texts[0].equals("")) {
                                            title.setText(texts[0]);
                                        }
                                    }
                                }
                            }
                            title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
        }

        // As in bindPosterItem, enabled false shows resource 1510211736 instead of fetching the
        // image.
        if (!TextUtils.isEmpty(bean.getImg())) {
            if (enabled) {
                ImageFetcher.getInstance().loadImage(bean.getImg(), image);
            } else {
                holder.img.setImageResource(1510211736);
            }
        } else {
            image.setImageResource(1510211736);
        }
        /* 左上 */
        if (!TextUtils.isEmpty(bean.getTopLeftCorner())) {
            holder.icon1.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);

        } else {
            holder.icon1.setImageResource(1510211736);
        }
			/* 右上 */
        if (!TextUtils.isEmpty(bean.getTopRightCorner())) {
            holder.icon2.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
        } else {
            holder.icon2.setImageResource(1510211736);
        }
			/* 左下 */
        if (!TextUtils.isEmpty(bean.getBottomLeftCorner())) {
            holder.icon3.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
        } else {
            holder.icon3.setImageResource(1510211736);
        }
			/* 右下 */
        if (!TextUtils.isEmpty(bean.getBottomRightCorner())) {
            holder.icon4.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
        } else {
            holder.icon4.setImageResource(1510211736);
        }

        // Same size log and action as in bindMarqueeItem.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Lg.d("-------------w : " + holder.img.getWidth() + " , h : " + holder.img.getHeight());
                openItemAction(c, bean);
            }
        });

    }

    /**
     * Same fold and focus behavior as bindTitleItem. Differences: the first image-area height
     * comes from h, the focus frame is not hidden at bind time, and the image is fetched whatever
     * enabled is, with only a background set when the URL is empty.
     */
    public static void bindTitleItemSized(final Context c, boolean enabled, final TopicItemHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem, int w, int h) {
        final View itemView = holder.itemView;
        final String texts[] = {"", ""};
        final TextView title = holder.title;
        title.setVisibility(View.GONE);
        holder.icon1.setVisibility(View.GONE);
        holder.icon3.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.GONE);
        holder.icon4.setVisibility(View.GONE);

        title.setTextColor(c.getResources().getColor(R.color.white_80));
        title.setBackgroundColor(c.getResources().getColor(1510211736));

        title.setMaxLines(1);
        /* 动态改变文字显示view大小 */
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
        // Initial text area height comes from the passed item height. Example: h = 300 gives 300
        // - getPxOnHDpi(85). The posted runnable below corrects it from the measured height.
        params.height = h - DisplayUtils.getPxOnHDpi(85);
        holder.imgLayout.setLayoutParams(params);
        itemView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.imgLayout.getLayoutParams();
                    if (p.height != (holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85))) {
                        p.height = holder.itemView.getHeight() - DisplayUtils.getPxOnHDpi(85);
                        holder.imgLayout.setLayoutParams(p);
                    }
                } catch (Exception e) {
                }

            }
        });
        if (!TextUtils.isEmpty(bean.getDisplayName())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getDisplayName());
        } else if (!TextUtils.isEmpty(bean.getSlogan())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getSlogan());
        } else if (!TextUtils.isEmpty(bean.getName())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getName());
        }

        final Spring focusSpring;
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        final View focus = holder.focus;
        final ImageView image = holder.img;
        holder.img.setBackgroundResource(1006764086);
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    focusSpring.setVelocity(0);
                    focusSpring.setCurrentValue(1);
                    // The fixed 1.06 target is used here, not the width-based factor that
                    // bindPosterItemSized uses.
                    focusSpring.setEndValue(1.06);
                    title.setTextColor(c.getResources().getColor(1510211746));
                    title.setBackgroundColor(c.getResources().getColor(1007091774));
                    title.setMaxLines(2);
                    if (!texts[1].equals("")) {
                        title.setText(texts[1]);
                    }
                    title.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (itemView.isFocused()) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focus.getLayoutParams();
                                    params.height = title.getHeight() + holder.img.getHeight() - params.bottomMargin - params.topMargin;
                                    focus.setLayoutParams(params);
                                    focus.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    focus.setVisibility(View.GONE);
                    focusSpring.setEndValue(1);
                    title.setTextColor(c.getResources().getColor(R.color.white_80));
                    title.setBackgroundColor(c.getResources().getColor(1510211736));
                    title.setMaxLines(1);
                    if (!texts[0].equals("")) {
                        title.setText(texts[0]);
                    }
                }
            }
        });

        // Same one-shot fold listener as in bindTitleItem.
        if (holder.foldTitle) {
            title.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (title.getText().toString() != null) {
                                if (title.getLayout().getLineCount() > 1) {
                                    if (texts[1].equals("")) {
                                        texts[0] = firstLineText(title);
                                        texts[1] = title.getText().toString();
                                        if (!texts[0].equals("")) {
                                            title.setText(texts[0]);
                                        }
                                    }
                                }
                            }
                            title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
        }

        if (!TextUtils.isEmpty(bean.getImg())) {
            ImageFetcher.getInstance().loadImage(bean.getImg(), image);
        } else {
            holder.img.setBackgroundResource(1006764086);
        }
        /* 左上 */
        if (!TextUtils.isEmpty(bean.getTopLeftCorner())) {
            holder.icon1.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopLeftCorner(), holder.icon1);

        } else {
            holder.icon1.setImageResource(1510211736);
        }
			/* 右上 */
        if (!TextUtils.isEmpty(bean.getTopRightCorner())) {
            holder.icon2.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getTopRightCorner(), holder.icon2);
        } else {
            holder.icon2.setImageResource(1510211736);
        }
			/* 左下 */
        if (!TextUtils.isEmpty(bean.getBottomLeftCorner())) {
            holder.icon3.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomLeftCorner(), holder.icon3);
        } else {
            holder.icon3.setImageResource(1510211736);
        }
			/* 右下 */
        if (!TextUtils.isEmpty(bean.getBottomRightCorner())) {
            holder.icon4.setVisibility(View.VISIBLE);
            ImageFetcher.getInstance().loadImageAndUpdateSize(bean.getBottomRightCorner(), holder.icon4);
        } else {
            holder.icon4.setImageResource(1510211736);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Lg.d("-------------w : " + holder.img.getWidth() + " , h : " + holder.img.getHeight());
                openItemAction(c, bean);
            }
        });

    }

    /* 所有按钮布局 */
    public static void bindAllButtonItem(final Context context, boolean enabled, final BottomHolder holder, final NavigationInfoItemBean recommends, SpringSystem springSystem) {
        final View itemView = holder.itemView;
        // With enabled false nothing at all is bound, so the holder keeps the listeners and text
        // from its previous bind.
        if (enabled) {
            // One spring per item view is kept in its tag; a rebind clears its listeners.
            final Spring spring = HolderRecycler.taggedSpring(itemView, springSystem);
            final TextView text = holder.title;
            final ImageView icon = holder.image;
            spring.addListener(new Performer(itemView, View.SCALE_X));
            spring.addListener(new Performer(itemView, View.SCALE_Y));
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Focus swaps the icon to all_btn_focus and colors the text with 1510211746;
                    // blur restores all_btn_unfocus and home_all_btn_color. This binder uses no
                    // focus frame.
                    if (b) {
                        spring.setVelocity(0);
                        spring.setCurrentValue(1);
                        double scaleFactor = Util.getScaleFactor(itemView.getWidth());
                        spring.setEndValue(scaleFactor);
                        icon.setImageResource(R.drawable.all_btn_focus);
                        text.setTextColor(context.getResources().getColor(1510211746));
                    } else {
                        spring.setEndValue(1);
                        icon.setImageResource(R.drawable.all_btn_unfocus);
                        text.setTextColor(context.getResources().getColor(R.color.home_all_btn_color));
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openItemAction(context, recommends);

                }
            });
            // An empty display name falls back to a fixed label.
            if (TextUtils.isEmpty(recommends.getDisplayName())) {
                text.setText("全部");
            } else {
                text.setText(recommends.getDisplayName());
            }
        }

    }

    /**
     * 简单样式的text布局
     */
    public static void bindSimpleTextStyle(CommonTextHolder holder, NavigationInfoItemBean recommend) {
        // The text is the first non-empty value of display name, slogan and name; when all are
        // empty the earlier text is left in place.
        TextView text = holder.textView;
        if (!TextUtils.isEmpty(recommend.getDisplayName())) {
            text.setText(recommend.getDisplayName());
        } else if (!TextUtils.isEmpty(recommend.getSlogan())) {
            text.setText(recommend.getSlogan());
        } else if (!TextUtils.isEmpty(recommend.getName())) {
            text.setText(recommend.getName());
        }

        // Defaults are applied before the params are read: 34 scaled by getPxOnHDpi, in raw pixels
        // because unit 0 is TypedValue.COMPLEX_UNIT_PX, and white text. A missing or bad p1 or p2
        // leaves these defaults. Gravity has no default and changes only through p3.
        text.setTextSize(0, DisplayUtils.getPxOnHDpi(34));
        text.setTextColor(Color.WHITE);
        if (!TextUtils.isEmpty(recommend.getActionParams())) {
            try {
                // If actionParams is not valid JSON the constructor throws, the outer catch prints
                // it, and only the defaults remain.
                JSONObject jsonObject = new JSONObject(recommend.getActionParams());
                // p1: text size, p2: text color, p3: alignment
                if (jsonObject.has("p1")) {
                    String s = jsonObject.optString("p1", "");
                    // Only all-digit strings are used: "40" gives getPxOnHDpi(40) pixels, while
                    // "40sp" or "-2" is skipped. A digit string too large for an int still throws
                    // in Integer.valueOf, and the inner catch handles that.
                    if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                        try {
                            text.setTextSize(0, DisplayUtils.getPxOnHDpi(Integer.valueOf(s)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (jsonObject.has("p2")) {
                    String s = jsonObject.optString("p2", "");
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            // A missing '#' is added, so "ff0000" becomes "#ff0000".
                            // Color.parseColor throws for a format it does not accept, which is
                            // caught and leaves the white default.
                            if (!s.startsWith("#")) {
                                s = "#" + s;
                            }
                            text.setTextColor(Color.parseColor(s));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (jsonObject.has("p3")) {
                    String s = jsonObject.optString("p3", "");
                    if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                        try {
                            int i = Integer.valueOf(s);
                            // 1 centers, 2 aligns right, and any other digit string such as "0" or
                            // "3" aligns left; all three cases also center vertically.
                            if (i == 1) {
                                text.setGravity(Gravity.CENTER);
                            } else if (i == 2) {
                                text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            } else {
                                text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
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

    public static void bindLabelItem(final Context context, boolean enabled, final TagItemHolder holder, final NavigationInfoItemBean bean, SpringSystem springSystem) {
        final View itemView = holder.itemView;
        // Sets the label text and a click handler that builds its own parameter list instead of
        // calling openItemAction; no focus listener is set here.
        holder.name.setText(bean.getDisplayName());
        final ImageView image = holder.focus;
        final Spring focusSpring;
        if (itemView.getTag(R.id.performer) != null) {
            focusSpring = (Spring) itemView.getTag(R.id.performer);
            focusSpring.removeAllListeners();
        } else {
            focusSpring = springSystem.createSpring();
            itemView.setTag(R.id.performer, focusSpring);
        }
        focusSpring.addListener(new Performer(itemView, View.SCALE_X));
        focusSpring.addListener(new Performer(itemView, View.SCALE_Y));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same parse and encode steps as openItemAction. Unlike that method, the list sent
                // below starts with the display name under actionParam_p1, sends the encoded p1
                // under the same key later, omits sid, and has no news-page check.
                String openDetailParam = "";
                String shareUrl = "";
                String shareData = "";
                String actionUrl = "";
                if (!TextUtils.isEmpty(bean.getActionParams())) {
                    try {
                        JSONObject jsonObject = new JSONObject(bean.getActionParams());
                        openDetailParam = jsonObject.optString("p1", "");
                        shareUrl = jsonObject.optString("p2", "");
                        shareData = jsonObject.optString("p3", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    actionUrl = bean.getActionUrl();
                    if (!TextUtils.isEmpty(actionUrl)) {
                        actionUrl = URLEncoder.encode(actionUrl, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(openDetailParam)) {
                        openDetailParam = URLEncoder.encode(openDetailParam, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        shareUrl = URLEncoder.encode(shareUrl, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(shareData)) {
                        shareData = URLEncoder.encode(shareData, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ((BaseActivity) context).startActivity(bean.getAction(), new String[]{
                        Utils.getUrlParameter("actionParam_p1", bean.getDisplayName()),
                        Utils.getUrlParameter("epgId", "" + bean.getEpgId()),
                        Utils.getUrlParameter("action", bean.getAction()),
                        Utils.getUrlParameter("contentId", bean.getContentId()),
                        Utils.getUrlParameter("actionParam_p1", openDetailParam),
                        Utils.getUrlParameter("actionParam_p2", shareUrl),
                        Utils.getUrlParameter("actionParam_p3", shareData),
                        Utils.getUrlParameter("actionUrl", actionUrl)
                });
                // Reports the click with the bean's name and content id after the activity start
                // has been requested.
                UmengHelper.onRecommendClick(context, bean.getName(), bean.getContentId());
            }
        });

    }

    /**
     * Turns a bean into a navigation request on the hosting activity. The JSON actionParams p1, p2
     * and p3 and the action URL are each URL-encoded as UTF-8 when non-empty, so "a b&c" is sent
     * as "a+b%26c". If actionParams is not valid JSON the constructor throws before any optString
     * runs, so all three params stay empty and navigation still goes ahead. The context must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    public static void openItemAction(Context context, final NavigationInfoItemBean recommend) {
        String openDetailParam = "";
        String shareUrl = "";
        String shareData = "";
        String actionUrl = "";
        if (!TextUtils.isEmpty(recommend.getActionParams())) {
            try {
                JSONObject jsonObject = new JSONObject(recommend.getActionParams());
                openDetailParam = jsonObject.optString("p1", "");
                shareUrl = jsonObject.optString("p2", "");
                shareData = jsonObject.optString("p3", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every Java platform must support UTF-8, so these UnsupportedEncodingException branches
        // are not expected to run; if one did, that value would be sent unencoded.
        try {
            actionUrl = recommend.getActionUrl();
            if (!TextUtils.isEmpty(actionUrl)) {
                actionUrl = URLEncoder.encode(actionUrl, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(openDetailParam)) {
                openDetailParam = URLEncoder.encode(openDetailParam, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(shareUrl)) {
                shareUrl = URLEncoder.encode(shareUrl, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(shareData)) {
                shareData = URLEncoder.encode(shareData, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For the news-page action the news app is opened through UmengHelper first, and
        // startActivity below still runs with the same action. The parameter list adds sid and
        // goes through String.valueOf, so a null content id or action is sent as the text "null".
        if(Action.createAction(recommend.getAction()) == Action.OPEN_THIRD_NEWS_PAGE){
            Lg.d(TAG, "-------call news sdk ! , curTime = " + System.currentTimeMillis());
            UmengHelper.toNewsApp(context);
        }
        ((BaseActivity) context).startActivity(recommend.getAction(), new String[]{
                Utils.getUrlParameter("epgId", String.valueOf(recommend.getEpgId())),
                Utils.getUrlParameter("contentId", String.valueOf(recommend.getContentId())),
                Utils.getUrlParameter("action", String.valueOf(recommend.getAction())),
                Utils.getUrlParameter("actionParam_p1", openDetailParam),
                Utils.getUrlParameter("actionParam_p2", shareUrl),
                Utils.getUrlParameter("actionParam_p3", shareData),
                Utils.getUrlParameter("actionUrl", actionUrl),
                Utils.getUrlParameter("sid", String.valueOf(recommend.getSid()))
        });
    }

    /**
     * Returns the characters of the title's first laid-out line, including any trailing space the
     * layout keeps on that line, or "" when the layout has a single line. Example: "Hello big
     * world" wrapped after "Hello big " returns "Hello big ".
     */
    private static String firstLineText(TextView t) {
        Layout l = t.getLayout();
        if (l.getLineCount() > 1) {
            return t.getText().toString()
                    .substring(l.getLineStart(0), l.getLineEnd(0));
        }
        return "";
    }

}
