/*
 * Static binding for chart rows. bindItem fills a CommonListHolder from a NavigationInfoItemBean:
 * the title, a rank badge chosen from the position, and the cover image. It also sets a spring
 * scale and a focus frame that follow focus changes, plus a click that opens a screen through the
 * hosting BaseActivity. bindTitle only sets a TitleHolder's text.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.bean.LayoutItem;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class ViewHolderHelper
{
    private static final String TAG = "ViewHolderHelper";
    /**
     * Negative of the focus frame width, read once when the class loads; subtracting it twice
     * below adds two frame widths to the focus height.
     */
    private static int focusOffset = -BaseApplication.focus_width;


    public static void bindItem(final Context context, final int position,
                                boolean focus,
                                final CommonListHolder holder, final NavigationInfoItemBean item,
                                SpringSystem  springSystem, LayoutItem layoutItem)
    {
        final View itemView = holder.itemView;
        final AlwaysMarqueeTextView title = holder.title;
        final CTextView number = holder.number;

        // A null or empty display name clears the title, so a recycled view never keeps an earlier
        // item's text.
        if (null != item.getDisplayName() && !TextUtils.isEmpty(item.getDisplayName()))
        {
            title.setText(item.getDisplayName());
        }
        else
        {
            title.setText("");
        }

        number.setTextSize(DisplayUtils.getPxOnHDpi(25));
        number.setGravity(Gravity.CENTER);
        // The badge repeats every 11 positions. Positions 1, 2 and 3 show their own number, and 12
        // shows "1" again because 12 % 11 = 1. Position 0 and positions 4 through 11 take the
        // default.
        switch (position % 11)
        {
            case 1:// 头三个特殊对待
                number.setText("1");
                number.setTextColor(context.getResources().getColor(R.color.white));
                number.setBackgroundResource(R.drawable.rankings_number_0);
                break;
            case 2:
                number.setText("2");
                number.setTextColor(context.getResources().getColor(R.color.white));
                number.setBackgroundResource(R.drawable.rankings_number_0);
                break;
            case 3:
                number.setText("3");
                number.setTextColor(context.getResources().getColor(R.color.white));
                number.setBackgroundResource(R.drawable.rankings_number_0);
                break;
            // All other positions show "0", with both the text and the background set from the
            // black_00 color resource.
            default:
                number.setText("0");
                number.setBackgroundResource(R.color.black_00);
                number.setTextColor(context.getResources().getColor(R.color.black_00));
                break;
        }


        // One spring per item view is kept in its tag; a rebind clears the earlier performers.
        // Both performers drive the item's X and Y scale from its value.
        final Spring spring = HolderRecycler.taggedSpring(itemView, springSystem);

        final View focusImg =  holder.focus;
        final ImageView image= holder.img;

        spring.addListener(new Performer(itemView, View.SCALE_X));
        spring.addListener(new Performer(itemView, View.SCALE_Y));

        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {

                    // Resets to scale 1 with no velocity before aiming at 1.08, so every focus
                    // gain replays the same grow from the base size even if an earlier animation
                    // was still running.
                    spring.setVelocity(0);
                    spring.setCurrentValue(1);
                    spring.setEndValue(1.08);
                    title.setMaxLines(2);
                    title.setTextColor(context.getResources().getColor(R.color.white));
                    title.setBackgroundColor(context.getResources().getColor(R.color.black_0));
                    // Deferred to a later turn of the UI loop; the isFocused check skips resizing
                    // if focus moved away before it ran.
                    title.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            // Any exception here, such as the focus view's params not being
                            // RelativeLayout.LayoutParams, is printed and the frame is left
                            // unchanged.
                            try {
                                if (itemView.isFocused()) {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.focus.getLayoutParams();
                                    // Since focusOffset is negative, this is title + image + 2 ×
                                    // focus_width; for example, 40 + 300 + 2 × 12 = 364.
                                    lp.height = title.getHeight() + image.getHeight() - focusOffset * 2;
                                    focusImg.setLayoutParams(lp);
                                    focusImg.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });

                }
                else
                {
                    // Losing focus hides the frame at once and springs the scale back to 1 from
                    // wherever the grow animation reached.
                    focusImg.setVisibility(View.GONE);
                    spring.setEndValue(1);
                    title.setTextColor(context.getResources().getColor(R.color.chart_content_title));
                    title.setMaxLines(1);
                    title.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        // Without an image URL, a placeholder background is set instead of loading an image.
        if(!TextUtils.isEmpty(item.getImg())){
            ImageFetcher.getInstance().loadImage(item.getImg(),image);
        }
        else{
            image.setBackgroundResource(R.drawable.player_video_thumbnail);
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // The four parameters carry the item's epgId, contentId, action and actionUrl. The
                // context must be a BaseActivity, or the cast throws ClassCastException when the
                // row is clicked.
                String[] strs = new String[4];
                strs[0] = Utils.getUrlParameter("epgId", String.valueOf(item.getEpgId()));
                strs[1] = Utils.getUrlParameter("contentId", String.valueOf(item.getContentId()));
                strs[2] = Utils.getUrlParameter("action", String.valueOf(item.getAction()));
                strs[3] = Utils.getUrlParameter("actionUrl", String.valueOf(item.getActionUrl()));
                ((BaseActivity) context).startActivity(item.getAction(),
                        strs);
            }
        });

    }

    /**
     * Sets only the title text from the item's name; no focus, spring or click behavior is
     * attached here.
     */
    public static void bindTitle(final Context context, boolean focus,
                                TitleHolder holder, final NavigationInfoItemBean item,
                                SpringSystem  springSystem)
    {
        holder.title.setText(item.getName());
    }
}
