/*
 * Shows a list of navigation items as fixed-size cards in a RecyclerView, each with a name line
 * and an image. When a card gains focus a spring scales it from 1 to 1.1, its text switches to
 * focused colours and two lines, and a focus frame is sized to the laid-out card and shown. Losing
 * focus reverses these steps. The public fields tag, isShow, pendingFocus and focusedView are
 * shared between the host and the focus and key listeners. A click reads p1 to p3 from the item's
 * JSON action params, URL-encodes them with the action URL, and starts the item's action through
 * the host activity.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicStandardItemAdapter extends RecyclerView.Adapter<TopicStandardItemAdapter.TopicStandardHolder> {
    /**
     * Card size in pixels, taken from 260x340 via DisplayUtils.getPxOnHDpi and applied to every
     * card at the end of each bind.
     */
    public int width = DisplayUtils.getPxOnHDpi(260);
    public int height = DisplayUtils.getPxOnHDpi(340);
    private List<NavigationInfoItemBean> topicItemBeenList = null;
    private Context context;
    /**
     * One spring system drives the springs of all cards.
     */
    final SpringSystem springSystem = SpringSystem.create();
    /**
     * Must be true for the normal position check in the focus listener to pass.
     */
    public boolean isShow = true;
    /**
     * Reset to 0 after any focus change the listener handles. While it is positive, left D-pad
     * presses are consumed.
     */
    public int tag = 0;
    /**
     * The last card that gained focus or that was bound while pendingFocus was set.
     */
    public View focusedView;
    public boolean pendingFocus=false;
    /**
     * Negative margin that makes the focus frame stick out by focus_width on every side of the
     * card.
     */
    int delta = -BaseApplication.focus_width;

    public TopicStandardItemAdapter(Context context) {
        this.context = context;

    }


    public void setData(List<NavigationInfoItemBean> topicItemBeenList) {
        this.topicItemBeenList = topicItemBeenList;
    }

    @Override
    public TopicStandardHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_standard_adapter_item, parent, false);
        final TopicStandardHolder viewHolder = new TopicStandardHolder(view);
        // The negative margins are set once per holder, so rebinding does not touch them.
        RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams) viewHolder.focus.getLayoutParams();
        focusLp.leftMargin = delta;
        focusLp.rightMargin = delta;
        focusLp.topMargin = delta;
        focusLp.bottomMargin = delta;
        viewHolder.focus.setLayoutParams(focusLp);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TopicStandardHolder holder, final int position) {
        holder.text.setText(topicItemBeenList.get(position).getName());
        ImageFetcher.getInstance().loadImage(topicItemBeenList.get(position).getImg(),holder.img,R.drawable.topic_default);
        // The unfocused style is reset on every bind because a recycled holder may still carry the
        // focused style.
        holder.text.setTextColor(context.getResources().getColor(R.color.translucence));
        holder.text.setBackgroundColor(context.getResources().getColor(R.color.translucence_bt));
        holder.text.setMaxLines(1);
        // One spring per card view, kept in its tag, with two listeners that scale the card's X
        // and Y together. On rebind its listeners are cleared and it keeps its value, so a card
        // that loses focus after a refresh eases back from its current scale.
        final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));
        // One-shot flag: the next card bound becomes focusedView, then the flag clears.
        if (pendingFocus){
            pendingFocus=false;
            focusedView=holder.itemView;
        }
        // The listeners are replaced on each bind so they capture this bind's position.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // A positive tag replaces this card's position, so only the card whose position
                // equals tag reacts, unless isLastPageBefore() is true.
                int thisPosition = position;
                if (tag > 0) {
                    thisPosition = tag;
                }
                // Parsed as (isShow && thisPosition == position) || isLastPageBefore(). The context
                // must be a TopicStandardActivity, or the cast throws.
                if (isShow && thisPosition == position || ((TopicStandardActivity) context).isLastPageBefore()) {
                    if (hasFocus) {
                        focusedView = holder.itemView;
                        // The spring is restarted at 1 with no velocity, so each focus animates
                        // from 1 to 1.1 whatever state it was left in.
                        spring.setVelocity(0);
                        spring.setCurrentValue(1);
                        spring.setEndValue(1.1);
                        holder.text.setTextColor(context.getResources().getColor(R.color.yenum_text_color));
                        holder.text.setBackgroundColor(context.getResources().getColor(R.color.yenum_item_bt_bg_color));
                        holder.text.setMaxLines(2);

                        // Size the focus frame once the two-line text has been laid out
                        holder.text.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Focus may have moved before the posted runnable runs; in
                                    // that case the frame stays hidden. Any exception here is
                                    // ignored.
                                    if (holder.itemView.isFocused()) {
                                        RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams) holder.focus.getLayoutParams();
                                        // Subtracting delta twice adds the frame overhang top and
                                        // bottom. For example, with focus_width 10, text 60 and
                                        // image 280, the frame is 360 high.
                                        focusLp.height = holder.text.getHeight() + holder.img.getHeight() - delta * 2;
                                        holder.focus.setLayoutParams(focusLp);
                                        holder.focus.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception exception) {

                                }
                            }
                        });
                    } else {
                        // The frame is hidden at once, while the spring eases the scale back to 1.
                        holder.focus.setVisibility(View.GONE);
                        spring.setEndValue(1);
                        holder.text.setTextColor(context.getResources().getColor(R.color.yenum_text_color_bt));
                        holder.text.setBackgroundColor(context.getResources().getColor(R.color.translucence_bt));
                        holder.text.setMaxLines(1);

                    }
                    tag = 0;

                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a left key-down is consumed, and only while tag is positive. Every other
                // key returns false and gets the default handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (tag > 0) {
                        return true;
                    }

                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missing keys, empty params or JSON that fails to parse all leave the matching
                // values as empty strings.
                String p1 = "", p2 = "", p3 = "";
                String ationUrl = "";
                if (!TextUtils.isEmpty(topicItemBeenList.get(position).getActionParams())) {
                    try {
                        JSONObject jsonObject = new org.json.JSONObject(topicItemBeenList.get(position).getActionParams());

                        p1 = jsonObject.optString("p1", "");
                        p2 = jsonObject.optString("p2", "");
                        p3 = jsonObject.optString("p3", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The action URL and each non-empty p value are URL-encoded as UTF-8 one by one. A
                // space, for example, becomes "+".
                try {
                    ationUrl = topicItemBeenList.get(position).getActionUrl();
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
                // After this step the item's action is passed to BaseActivity.startActivity, which
                // requires the context to be a BaseActivity. With it go epgId, contentId, action,
                // the three encoded params and the action URL, each built by
                // Utils.getUrlParameter.
                try {
                    if (!TextUtils.isEmpty(p3)) {
                        p3 = URLEncoder.encode(p3, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ((BaseActivity) context).startActivity(topicItemBeenList.get(position).getAction(), new String[]{Utils.getUrlParameter("epgId", String.valueOf(topicItemBeenList.get(position).getEpgId())),
                        Utils.getUrlParameter("contentId", String.valueOf(topicItemBeenList.get(position).getContentId())),
                        Utils.getUrlParameter("action", String.valueOf(topicItemBeenList.get(position).getAction())),
                        Utils.getUrlParameter("actionParam_p1", p1), Utils.getUrlParameter("actionParam_p2", p2),
                        Utils.getUrlParameter("actionParam_p3", p3), Utils.getUrlParameter("actionUrl", ationUrl)});

            }
        });

        // The fixed width and height are applied again on every bind, replacing what the inflated
        // layout gave.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.itemView.setLayoutParams(params);


    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData is given a non-null list.
        return topicItemBeenList != null ? topicItemBeenList.size() : 0;
    }

    /**
     * Looks up the image, the focus frame (focus1) and the text once per holder, so binds don't
     * search the view tree.
     */
    class TopicStandardHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView img;
        public ImageView focus;
        public TextView text;

        public TopicStandardHolder(View itemView) {
            super(itemView);
            root = itemView;
            img = (ImageView) root.findViewById(R.id.img);
            focus = (ImageView) root.findViewById(R.id.focus1);
            text = (TextView) root.findViewById(R.id.text);
        }
    }


}
