/*
 * Binds navigation items to several kinds of view holder in a topic chart and wires up their focus
 * and click behavior. Before filling anything, the image-based binders reset the holder's views.
 * Only when the item is visible do they set its text, load its poster or a placeholder through
 * ImageFetcher, and attach a rebound Spring that Performers map onto the item's SCALE_X and
 * SCALE_Y. The Spring is stored on the item view under a fixed tag key, so a recycled view carries
 * one Spring across binds. Clicks turn the item's actionParams JSON and actionUrl into URL-encoded
 * parameters and launch through BaseActivity.startActivity. The ListViewHolder2 binder hands that
 * work to handleOnClick.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.NewsStartEventBean;
import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.app.topicchart.charts.CommonListHolder;
import cn.braletor.ott.app.topicchart.charts.TitleHolder;
import cn.braletor.ott.app.topicchart.charts.Util;
import cn.braletor.ott.bean.Action;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为布局中的item处理点击事件等
 */
public class ZhViewHolderHelper {
    private static final String TAG = "ViewHolderHelper";

    /**
     * Binds a CommonViewHolder. When visible is false, only the placeholder poster chosen from the
     * layoutItem's getC() and getR() is loaded. Otherwise it sets the caption, the focus zoom, the
     * poster and the click handling.
     */
    public static void handleViewHolder(final Context context,
                                        final boolean visible,
                                        final CommonViewHolder holder,
                                        final NavigationInfoItemBean itemBean,
                                        SpringSystem springSystem,
                                        final LayoutItem layoutItem) {
        final View itemView = holder.itemView;
        // Shadow and caption are hidden up front because the holder may be recycled from an item
        // that had a name. Only the visible branch, given a non-empty display name, turns them
        // back on.
        holder.shadow.setVisibility(View.GONE);
        holder.text.setVisibility(View.GONE);

        if (visible) {

            // Shadow and caption are shown as a pair. An item with an empty or null display name
            // shows neither, since TextUtils.isEmpty treats null as empty.
            if (!TextUtils.isEmpty(itemBean.getDisplayName())) {
                holder.shadow.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(itemBean.getDisplayName());
            }

            final View focus = holder.focus;
            final ImageView posterImg = holder.img;

            // rebound
            Spring spring;
            // The Spring lives on the item view under this tag key. Reusing it means a recycled
            // view keeps one Spring instead of gaining a new one on every bind.
            if (itemView.getTag(1007222790) != null) {
                spring = (Spring) itemView.getTag(1007222790);
                // Clears the Performers added by the previous bind. Without this, every rebind
                // would stack two more listeners onto the same Spring.
                spring.removeAllListeners();
            } else {
                spring = springSystem.createSpring();
                itemView.setTag(1007222790, spring);
            }
            // Each Performer copies the Spring's current value onto one view property, so a single
            // Spring drives both axes and the item scales uniformly.
            spring.addListener(new Performer(itemView, View.SCALE_X));
            spring.addListener(new Performer(itemView, View.SCALE_Y));

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Zeroing velocity and forcing the current value to 1 makes every focus
                        // start from normal size, even if an earlier unfocus animation is still
                        // running. The spring then settles at 1.08, so a 100-pixel-wide item grows
                        // to about 108 pixels.
                        spring.setVelocity(0);
                        spring.setCurrentValue(1);
                        spring.setEndValue(1.08);
                        focus.setVisibility(View.VISIBLE);
                    } else {
                        // On losing focus only the end value changes, so the spring animates back
                        // from wherever it currently is rather than jumping to 1.
                        focus.setVisibility(View.GONE);
                        spring.setEndValue(1);
                    }
                }
            });

            // A remote image gets the layout's placeholder while it loads. With no image URL, the
            // same placeholder is loaded locally, so the recycled ImageView does not keep the
            // previous item's poster.
            if (!TextUtils.isEmpty(itemBean.getImg())) {
                ImageFetcher.getInstance().loadImage(itemBean.getImg(), posterImg,
                        Util.getPlaceHolderImage(layoutItem.getC(), layoutItem.getR()));
            } else {
                ImageFetcher.getInstance().loadLocalImage(Util.getPlaceHolderImage(layoutItem.getC(), layoutItem.getR()), posterImg);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parameters are built at click time, so they reflect itemBean as it is when
                    // clicked. The cast before startActivity requires context to be a BaseActivity
                    // and throws ClassCastException otherwise.
                    String p1 = "";
                    String p2 = "";
                    String p3 = "";
                    String ationUrl = "";
                    // If actionParams is empty or not valid JSON, p1, p2 and p3 all stay empty,
                    // because the JSONObject constructor throws before any of them is assigned. A
                    // missing key also gives an empty string through optString's fallback.
                    if (!TextUtils.isEmpty(itemBean.getActionParams())) {
                        try {
                            JSONObject jsonObject = new JSONObject(itemBean.getActionParams());
                            p1 = jsonObject.optString("p1", "");
                            p2 = jsonObject.optString("p2", "");
                            p3 = jsonObject.optString("p3", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        ationUrl = itemBean.getActionUrl();
                        if (!TextUtils.isEmpty(ationUrl)) {
                            ationUrl = URLEncoder.encode(ationUrl, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Each of p1 to p3 is encoded in its own try block, and only when
                        // non-empty. Java always supports UTF-8, so the catch exists only for the
                        // checked exception. Spaces become plus signs, so "a b&c" becomes
                        // "a+b%26c".
                        if (!TextUtils.isEmpty(p1)) {
                            p1 = URLEncoder.encode(p1, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(p2)) {
                            p2 = URLEncoder.encode(p2, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(p3)) {
                            p3 = URLEncoder.encode(p3, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    ((BaseActivity) context).startActivity(itemBean.getAction(), new String[]{
                            Utils.getUrlParameter("epgId", itemBean.getEpgId() + ""),
                            Utils.getUrlParameter("contentId", itemBean.getContentId()),
                            Utils.getUrlParameter("action", itemBean.getAction()),
                            Utils.getUrlParameter("actionParam_p1", p1),
                            Utils.getUrlParameter("actionParam_p2", p2),
                            Utils.getUrlParameter("actionParam_p3", p3),
                            Utils.getUrlParameter("actionUrl", ationUrl)
                    });

					// Runs after startActivity returns, so the click is reported with the item's
					// name and content id only if the launch did not throw.
					UmengHelper.onRecommendClick(context, itemBean.getName(), itemBean.getContentId());
                }
            });
        } else {
            // Hidden items only receive the placeholder poster; caption and shadow stay hidden
            // from the reset at the top.
            ImageFetcher.getInstance().loadLocalImage(Util.getPlaceHolderImage(layoutItem.getC(), layoutItem.getR()), holder.img);
        }
    }

    /**
     * Binds a TitleHolder by setting its title from getName, not from getDisplayName as the image
     * binders do. No focus or click behavior is attached here.
     */
    public static void handleViewHolder(final Context context,
                                        final boolean visible,
                                        final TitleHolder holder,
                                        final NavigationInfoItemBean itemBean,
                                        SpringSystem springSystem) {
        holder.title.setText(itemBean.getName());
    }

    /**
     * Binds a TagViewHolder: sets the name from getDisplayName, prepares the per-view Spring with
     * its two scale Performers, and attaches a click handler. There is no visible check, so every
     * call does the full bind.
     */
    public static void handleViewHolder(final Context context,
                                        final boolean visible,
                                        final TagViewHolder holder,
                                        final NavigationInfoItemBean itemBean,
                                        SpringSystem springSystem) {
        final View itemView = holder.itemView;
        holder.name.setText(itemBean.getDisplayName());
        final ImageView focus = holder.focus;
        // rebound
        Spring spring;
        // Uses the same tag key as the other binders, so one Spring per item view is shared by
        // whichever of these overloads bound it last.
        if (itemView.getTag(1007222790) != null) {
            spring = (Spring) itemView.getTag(1007222790);
            spring.removeAllListeners();
        } else {
            spring = springSystem.createSpring();
            itemView.setTag(1007222790, spring);
        }
        spring.addListener(new Performer(itemView, View.SCALE_X));
        spring.addListener(new Performer(itemView, View.SCALE_Y));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same encoded p1 to p3 and actionUrl as the CommonViewHolder click,
                // but the launch array differs: epgId is not first, and actionParam_p1 appears
                // twice. The first copy holds the raw display name and the second the encoded JSON
                // p1. Which one the target receives depends on how BaseActivity.startActivity
                // treats repeated keys.
                String p1 = "";
                String p2 = "";
                String p3 = "";
                String ationUrl = "";
                if (!TextUtils.isEmpty(itemBean.getActionParams())) {
                    try {
                        JSONObject jsonObject = new JSONObject(itemBean.getActionParams());
                        p1 = jsonObject.optString("p1", "");
                        p2 = jsonObject.optString("p2", "");
                        p3 = jsonObject.optString("p3", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    ationUrl = itemBean.getActionUrl();
                    if (!TextUtils.isEmpty(ationUrl)) {
                        ationUrl = URLEncoder.encode(ationUrl, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(p1)) {
                        p1 = URLEncoder.encode(p1, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(p2)) {
                        p2 = URLEncoder.encode(p2, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(p3)) {
                        p3 = URLEncoder.encode(p3, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ((BaseActivity) context).startActivity(itemBean.getAction(), new String[]{
                        Utils.getUrlParameter("actionParam_p1", itemBean.getDisplayName()),
                        Utils.getUrlParameter("epgId", itemBean.getEpgId() + ""),
                        Utils.getUrlParameter("action", itemBean.getAction()),
                        Utils.getUrlParameter("contentId", itemBean.getContentId()),
                        Utils.getUrlParameter("actionParam_p1", p1),
                        Utils.getUrlParameter("actionParam_p2", p2),
                        Utils.getUrlParameter("actionParam_p3", p3),
                        Utils.getUrlParameter("actionUrl", ationUrl)
                });

				// Reported with getName, while the first actionParam_p1 in the launch array used
				// getDisplayName.
				UmengHelper.onRecommendClick(context, itemBean.getName(), itemBean.getContentId());
            }
        });
    }

    /**
     * Binds a CommonListHolder whose caption is an AlwaysMarqueeTextView. Like the
     * CommonViewHolder binder, it resets first and fills content only when visible. It also
     * toggles the marquee and the caption color with focus.
     */
    public static void handleViewHolder(final Context context,
                                        final boolean visible,
                                        final CommonListHolder holder,
                                        final NavigationInfoItemBean itemBean,
                                        SpringSystem springSystem,
                                        final LayoutItem layoutItem) {
        final View itemView = holder.itemView;
        final AlwaysMarqueeTextView marqueeTextView = holder.title;
        // The caption is hidden, alwaysRun is cleared and the marquee stopped before anything
        // else, so a recycled caption does not keep scrolling from its previous focused item. Only
        // a focus gain restarts it.
        marqueeTextView.setVisibility(View.GONE);
        marqueeTextView.alwaysRun = false;
        Utils.stopMarquee(marqueeTextView);
        if (visible) {


            // The caption becomes visible only with a non-empty display name; otherwise it stays
            // GONE from the reset.
            if (!TextUtils.isEmpty(itemBean.getDisplayName())) {
                marqueeTextView.setVisibility(View.VISIBLE);
                marqueeTextView.setText(itemBean.getDisplayName());
            }

            final View focus = holder.focus;
            final ImageView posterImg = holder.img;

            // rebound
            Spring spring;
            // Reuses or creates the per-view Spring under the shared tag key and drops the
            // previous bind's listeners before the two scale Performers are added.
            if (itemView.getTag(1007222790) != null) {
                spring = (Spring) itemView.getTag(1007222790);
                spring.removeAllListeners();
            } else {
                spring = springSystem.createSpring();
                itemView.setTag(1007222790, spring);
            }
            spring.addListener(new Performer(itemView, View.SCALE_X));
            spring.addListener(new Performer(itemView, View.SCALE_Y));

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus gain resets the spring to 1, targets 1.08, shows the focus frame and
                    // switches the caption to the focused color resource. alwaysRun is set before
                    // startMarquee so the flag is already on when scrolling starts.
                    if (hasFocus) {
                        spring.setVelocity(0);
                        spring.setCurrentValue(1);
                        spring.setEndValue(1.08);
                        focus.setVisibility(View.VISIBLE);
                        marqueeTextView.alwaysRun = true;
                        marqueeTextView.setTextColor(context.getResources().getColor(1510211746));
                        Utils.startMarquee(marqueeTextView);
                    } else {
                        // Losing focus undoes each step of the focus branch: the frame is hidden,
                        // the spring returns to 1, alwaysRun goes off, the unfocused color
                        // resource is applied and the marquee stops. The alwaysRun and marquee
                        // state then match the reset at the top of the method.
                        focus.setVisibility(View.GONE);
                        spring.setEndValue(1);
                        marqueeTextView.alwaysRun = false;
                        marqueeTextView.setTextColor(context.getResources().getColor(1510211650));
                        Utils.stopMarquee(marqueeTextView);
                    }
                }
            });

            // List holders use getListPlaceHolderImage, keyed by getC() and getR(), both for the
            // loading placeholder and for items without an image.
            if (!TextUtils.isEmpty(itemBean.getImg())) {
                ImageFetcher.getInstance().loadImage(itemBean.getImg(), posterImg,
                        Util.getListPlaceHolderImage(layoutItem.getC(), layoutItem.getR()));
            } else {
                ImageFetcher.getInstance().loadLocalImage(Util.getListPlaceHolderImage(layoutItem.getC(), layoutItem.getR()), posterImg);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the same parsing and encoding steps as the CommonViewHolder click;
                    // only the order of epgId, action and contentId in the launch array differs.
                    String p1 = "";
                    String p2 = "";
                    String p3 = "";
                    String ationUrl = "";
                    if (!TextUtils.isEmpty(itemBean.getActionParams())) {
                        try {
                            JSONObject jsonObject = new JSONObject(itemBean.getActionParams());
                            p1 = jsonObject.optString("p1", "");
                            p2 = jsonObject.optString("p2", "");
                            p3 = jsonObject.optString("p3", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        ationUrl = itemBean.getActionUrl();
                        if (!TextUtils.isEmpty(ationUrl)) {
                            ationUrl = URLEncoder.encode(ationUrl, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (!TextUtils.isEmpty(p1)) {
                            p1 = URLEncoder.encode(p1, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(p2)) {
                            p2 = URLEncoder.encode(p2, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(p3)) {
                            p3 = URLEncoder.encode(p3, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    ((BaseActivity) context).startActivity(itemBean.getAction(), new String[]{
                            Utils.getUrlParameter("epgId", itemBean.getEpgId() + ""),
                            Utils.getUrlParameter("action", itemBean.getAction()),
                            Utils.getUrlParameter("contentId", itemBean.getContentId()),
                            Utils.getUrlParameter("actionParam_p1", p1),
                            Utils.getUrlParameter("actionParam_p2", p2),
                            Utils.getUrlParameter("actionParam_p3", p3),
                            Utils.getUrlParameter("actionUrl", ationUrl)
                    });

					// Reported after the launch, with the item's name and content id, as in the
					// other inline click handlers.
					UmengHelper.onRecommendClick(context, itemBean.getName(), itemBean.getContentId());
                }
            });
        } else {
            // Hidden list items only get the list placeholder; the marquee caption stays GONE and
            // stopped from the reset.
            ImageFetcher.getInstance().loadLocalImage(Util.getListPlaceHolderImage(layoutItem.getC(), layoutItem.getR()), holder.img);
        }
    }

    /**
     * Binds a ListViewHolder2, which has a poster, a caption and four corner image views. Focus
     * enlarges the item by a width-dependent factor, expands the caption to two lines and resizes
     * the focus frame to fit. Clicks go through handleOnClick.
     */
    public static void handleViewHolder(final Context context,
                                        final boolean visible,
                                        final ListViewHolder2 holder,
                                        final NavigationInfoItemBean itemBean,
                                        SpringSystem springSystem,
                                        final LayoutItem layoutItem) {
        final View itemView = holder.itemView;
        final TextView textView = holder.textView;

        // The caption and all four corners start hidden so badges from a previously bound item
        // never carry over. The visible branch reveals only the caption with a name and the
        // corners with a URL.
        textView.setVisibility(View.GONE);
        holder.ltCorner.setVisibility(View.GONE);
        holder.lbCorner.setVisibility(View.GONE);
        holder.rtCorner.setVisibility(View.GONE);
        holder.rbCorner.setVisibility(View.GONE);
        // Puts the caption into its unfocused look: color, background and one line. These are the
        // values the blur branch sets, so a recycled view that was bound while focused starts out
        // unfocused.
        textView.setTextColor(context.getResources().getColor(1510211650));
        textView.setBackgroundColor(context.getResources().getColor(1510211736));
        textView.setMaxLines(1);
        if (visible) {

            if (!TextUtils.isEmpty(itemBean.getDisplayName())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(itemBean.getDisplayName());
            }

            // rebound
            Spring spring;
            // Reuses or creates the per-view Spring under the shared tag key, as the other binders
            // do.
            if (itemView.getTag(1007222790) != null) {
                spring = (Spring) itemView.getTag(1007222790);
                spring.removeAllListeners();
            } else {
                spring = springSystem.createSpring();
                itemView.setTag(1007222790, spring);
            }
            final View focus = holder.focus;
            final ImageView posterImg = holder.img;
            spring.addListener(new Performer(itemView, View.SCALE_X));
            spring.addListener(new Performer(itemView, View.SCALE_Y));

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        spring.setVelocity(0);
                        spring.setCurrentValue(1);
                        // The target scale comes from the item's current width instead of a fixed
                        // 1.08, so items of different widths can grow by different factors. The
                        // width is read at focus time, after layout.
                        spring.setEndValue(cn.braletor.ott.lib.Util.getScaleFactor(itemView.getWidth()));
                        // These color, background and line-count changes alter the caption's
                        // height, which is why the frame is sized in the posted runnable below
                        // rather than here.
                        textView.setTextColor(context.getResources().getColor(1510211746));
                        textView.setBackgroundColor(context.getResources().getColor(1007091773));
                        textView.setMaxLines(2);
                        // 等文字重新排版后再按新高度调整焦点框
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Focus may have moved on before the posted runnable runs.
                                    // Checking isFocused stops a stale runnable from showing the
                                    // frame on an item that no longer has focus.
                                    if (itemView.isFocused()) {
                                        RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
                                        // The frame spans caption plus poster minus its own
                                        // vertical margins. For example, a 60-pixel caption, a
                                        // 300-pixel poster and 10-pixel top and bottom margins
                                        // give 60 + 300 - 10 - 10 = 340 pixels.
                                        focusLp.height = textView.getHeight() + holder.img.getHeight() - focusLp.bottomMargin - focusLp.topMargin;
                                        focus.setLayoutParams(focusLp);
                                        // The frame is shown only after its new height is set, so
                                        // it never appears at the size left over from an earlier
                                        // focus.
                                        focus.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        // Hides the frame at once and lets the spring animate back to 1, then
                        // restores the one-line caption look used at bind time.
                        focus.setVisibility(View.GONE);
                        spring.setEndValue(1);
                        textView.setTextColor(context.getResources().getColor(1510211650));
                        textView.setBackgroundColor(context.getResources().getColor(1510211736));
                        textView.setMaxLines(1);
                    }
                }
            });

            // Poster loading follows the CommonListHolder rule: the remote image with the list
            // placeholder, or the placeholder alone when there is no image URL.
            if (!TextUtils.isEmpty(itemBean.getImg())) {
                ImageFetcher.getInstance().loadImage(itemBean.getImg(), posterImg,
                        Util.getListPlaceHolderImage(layoutItem.getC(), layoutItem.getR()));
            } else {
                ImageFetcher.getInstance().loadLocalImage(Util.getListPlaceHolderImage(layoutItem.getC(), layoutItem.getR()), posterImg);
            }

            // Each corner is handled on its own. A non-empty URL makes it visible and loads it
            // with loadImageAndUpdateSize; an empty one leaves it GONE from the reset.
            if (!TextUtils.isEmpty(itemBean.getTopLeftCorner())) {
                holder.ltCorner.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(itemBean.getTopLeftCorner(), holder.ltCorner);
            } else {
                // With no URL the corner stays hidden, and its image is replaced by a fixed
                // resource so an earlier badge bitmap does not stay on the recycled view.
                holder.ltCorner.setImageResource(1510211736);
            }

            if (!TextUtils.isEmpty(itemBean.getTopRightCorner())) {
                holder.rtCorner.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(itemBean.getTopRightCorner(), holder.rtCorner);
            } else {
                holder.rtCorner.setImageResource(1510211736);
            }

            if (!TextUtils.isEmpty(itemBean.getBottomLeftCorner())) {
                holder.lbCorner.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(itemBean.getBottomLeftCorner(), holder.lbCorner);
            } else {
                holder.lbCorner.setImageResource(1510211736);
            }

            if (!TextUtils.isEmpty(itemBean.getBottomRightCorner())) {
                holder.rbCorner.setVisibility(View.VISIBLE);
                ImageFetcher.getInstance().loadImageAndUpdateSize(itemBean.getBottomRightCorner(), holder.rbCorner);
            } else {
                holder.rbCorner.setImageResource(1510211736);
            }
            // Unlike the other binders, this click hands off to handleOnClick, which reports
            // through homePageClick and can take the news-event path instead of startActivity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Lg.d("-------------w : " + holder.img.getWidth() + " , h : " + holder.img.getHeight());
                    handleOnClick(context, itemBean);
                }
            });
        } else {
            // Hidden list items only get the list placeholder; the caption and all four corners
            // stay hidden from the reset above.
            ImageFetcher.getInstance().loadLocalImage(Util.getListPlaceHolderImage(layoutItem.getC(), layoutItem.getR()), holder.img);
        }
    }

    /**
     * 处理点击
     * @param context
     * @param itemBean
     */
    public static void handleOnClick(Context context, NavigationInfoItemBean itemBean){
        // The click is reported before any branching, so homePageClick is recorded for news
        // actions too, and even if the launch later throws. Only the startActivity branch needs
        // context to be a BaseActivity.
        UmengHelper.homePageClick(context, itemBean.getNavName(),
                itemBean.getNavPos() + "",
                itemBean.getName(),
                itemBean.getContentId(),
                itemBean.getAction());
        // p1 to p3 default to empty, so missing, empty or unparsable actionParams all yield empty
        // parameters.
        String p1 = "";
        String p2 = "";
        String p3 = "";
        String ationUrl = "";
        if (!TextUtils.isEmpty(itemBean.getActionParams())) {
            try {
                JSONObject jsonObject = new JSONObject(itemBean.getActionParams());
                p1 = jsonObject.optString("p1", "");
                p2 = jsonObject.optString("p2", "");
                p3 = jsonObject.optString("p3", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A null actionUrl skips encoding and stays null, so Utils.getUrlParameter may receive
        // null for actionUrl.
        try {
            ationUrl = itemBean.getActionUrl();
            if (!TextUtils.isEmpty(ationUrl)) {
                ationUrl = URLEncoder.encode(ationUrl, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(p1)) {
                p1 = URLEncoder.encode(p1, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(p2)) {
                p2 = URLEncoder.encode(p2, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(p3)) {
                p3 = URLEncoder.encode(p3, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only an action that Action.createAction maps to OPEN_THIRD_NEWS_PAGE takes the event
        // path; every other result goes to startActivity with the encoded parameters.
        if (Action.createAction(itemBean.getAction()) == Action.OPEN_THIRD_NEWS_PAGE) {
            // 发事件出去启动新闻页
            Lg.d(TAG, "-------call news sdk ! , curTime = " + System.currentTimeMillis());
            // The news page is started by whatever subscribes to NewsStartEventBean on the default
            // EventBus; this branch makes no startActivity call.
            EventBus.getDefault().post(new NewsStartEventBean());
            // Reported in addition to the homePageClick at the top of this method.
            UmengHelper.toNewsApp(context);
        } else {

            ((BaseActivity) context).startActivity(itemBean.getAction(), new String[]{
                    Utils.getUrlParameter("epgId", String.valueOf(itemBean.getEpgId())),
                    Utils.getUrlParameter("contentId", String.valueOf(itemBean.getContentId())),
                    Utils.getUrlParameter("action", String.valueOf(itemBean.getAction())),
                    Utils.getUrlParameter("actionParam_p1", p1),
                    Utils.getUrlParameter("actionParam_p2", p2),
                    Utils.getUrlParameter("actionParam_p3", p3),
                    Utils.getUrlParameter("actionUrl", ationUrl)
            });
        }
    }

}
