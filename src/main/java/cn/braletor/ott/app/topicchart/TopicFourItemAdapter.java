/*
 * Shows each entry of a navigation block as a fixed-size poster card in a RecyclerView.
 * setNavigationBlock stores the block and refreshes, getItemCount reads its list, and bindItemView
 * fills each card and attaches focus, key and click listeners. Focus gain scales the card to 1.1
 * through a spring, restyles the title and sizes a border image around poster and title after
 * layout; focus loss undoes this. Public fields shared with the hosting activity (focusEnabled,
 * focusOverridePosition, pendingFocus, focusedView) decide which card may react to focus. A click
 * turns the entry's action data into URL-encoded parameters and starts the next screen through the
 * hosting BaseActivity.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicFourItemAdapter extends RecyclerView.Adapter<TopicFourItemAdapter.TopicItemHolder>{

    /**
     * Null until setNavigationBlock is called; while it or its list is null or empty the adapter
     * reports no items, so bindItemView never runs against it.
     */
    private NavigationInfoBlockBean navigationBlock;
    /**
     * Cast to ChartsSubActivity in the focus listener and to BaseActivity on click, so those casts
     * must hold whenever the listeners fire.
     */
    private Context context;
    //每一项的宽度，高度
    public int itemWidth = DisplayUtils.getPxOnHDpi(260);
    public int itemHeight = DisplayUtils.getPxOnHDpi(434);
    /**
     * Holds the params of the most recently bound card only; each bind overwrites it.
     */
    public RecyclerView.LayoutParams itemLayoutParams;
    /**
     * The last card whose focus gain was handled, or the card bound right after pendingFocus was
     * set.
     */
    public View focusedView;
    /**
     * One spring system shared by the springs of all cards.
     */
    final SpringSystem springSystem = SpringSystem.create();
    /**
     * When false, cards ignore focus changes unless the activity reports isLastPageBefore.
     */
    public boolean focusEnabled = true;
    /**
     * Values above 0 name the only position whose focus changes are handled, and left key presses
     * are swallowed meanwhile; 0 means no override, so position 0 cannot be targeted this way.
     */
    public int focusOverridePosition = 0;
    /**
     * One-shot flag: the next card bound becomes focusedView and the flag clears.
     */
    public boolean pendingFocus = false;
    /**
     * Negative, so the border image's margins reach past the card by focus_width on each side.
     */
    int focusMargin = -BaseApplication.focus_width;

    public TopicFourItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TopicItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(TopicItemHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        if (navigationBlock == null
                    || navigationBlock.getIndexContents() == null
                    || navigationBlock.getIndexContents().size() == 0){
            return 0;
        }else {
            return navigationBlock.getIndexContents().size();
        }
    }

    public void setNavigationBlock(NavigationInfoBlockBean block) {
        this.navigationBlock = block;
        // A null or empty block refreshes too, so no cards of the previous block stay shown.
        notifyDataSetChanged();
    }

    /**
     * Inflates one card and pushes its border image outward with focusMargin on all four sides;
     * the border must sit in a RelativeLayout for the cast to hold.
     */
    public TopicItemHolder createItemHolder(ViewGroup parent, int viewType){
        //填充布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charts_sub_adapter_item, parent, false);
        TopicItemHolder holder = new TopicItemHolder(view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.highlightImage.getLayoutParams();
        layoutParams.leftMargin = focusMargin;
        layoutParams.rightMargin = focusMargin;
        layoutParams.topMargin = focusMargin;
        layoutParams.bottomMargin = focusMargin;
        holder.highlightImage.setLayoutParams(layoutParams);
        return holder;

    }

    /**
     * Fills the card at position from the block's list and wires its listeners; the listeners
     * capture position and read the block again when they fire.
     */
    public void bindItemView(final TopicItemHolder holder, final int position){
        // Null entries are skipped, so none of the listeners or sizing below is applied to that
        // holder; a recycled holder is cleared so it shows and opens nothing of an earlier item.
        if (navigationBlock.getIndexContents().get(position) == null){
            holder.nameText.setText("");
            ImageFetcher.getInstance().loadImage(null, holder.posterImage);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.nameText.setText(navigationBlock.getIndexContents().get(position).getDisplayName());
        ImageFetcher.getInstance().loadImage(navigationBlock.getIndexContents().get(position).getImg(), holder.posterImage);
        final Spring spring;
        holder.rankingText.setVisibility(View.GONE);
        // One spring per item view, kept in its tag, drives the item's X and Y scale. On rebind
        // its listeners are cleared, so springs and Performers of earlier binds do not pile up.
        spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        // Both Performers copy the spring value to a scale axis, so the card grows evenly.
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));
        if (pendingFocus) {
            pendingFocus = false;
            this.focusedView = holder.itemView;
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Example: with focusOverridePosition 3, the card at position 1 gets
                // localOverridePosition 3 and is skipped unless the activity reports
                // isLastPageBefore, while the card at 3 is handled and clears the override.
                int localOverridePosition = position;
                if(focusOverridePosition > 0){
                    localOverridePosition = focusOverridePosition;
                }

                // The cast to ChartsSubActivity is only evaluated when the left side is true. A
                // skipped event returns before the reset at the end, so the override stays in
                // force.
                if((!focusEnabled || localOverridePosition != position) && !((ChartsSubActivity)context).isLastPageBefore()){
                    return;
                }

                if(hasFocus){
                    focusedView = holder.itemView;
                    // Resetting velocity and value makes each gain animate from 1 up to 1.1 rather
                    // than from wherever an earlier animation left off.
                    spring.setVelocity(0);
                    spring.setCurrentValue(1);
                    spring.setEndValue(1.1);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setMaxLines(2);
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.font_focus_bg));
                    // Posted so the heights are read after the two-line title has been laid out;
                    // the isFocused check drops the resize if focus moved away before it runs.
                    holder.nameText.post(new Runnable() {
                        @Override
                        public void run() {
                            int height = 0;
                            try {
                                if (holder.itemView.isFocused()){
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.highlightImage.getLayoutParams();
                                    height =holder.nameText.getHeight() + holder.posterImage.getHeight();
                                    // focusMargin is negative, so the border grows by twice
                                    // focus_width: title 60 and poster 374 with focus_width 10
                                    // give 454.
                                    layoutParams.height = height - focusMargin*2;
                                    holder.highlightImage.setLayoutParams(layoutParams);
                                    holder.highlightImage.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The listener hears only handled gains, after the card has been restyled.
                    if(focusChangeListener!=null){
                        focusChangeListener.itemFocusChange(v,position);
                    }

                }else{
                    // Loss only sets the end value, so the shrink continues from the current
                    // scale.
                    holder.highlightImage.setVisibility(View.GONE);
                    spring.setEndValue(1);
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.white_gray));
                    holder.nameText.setMaxLines(1);
                    holder.nameText.setBackgroundColor(Color.TRANSPARENT);
                }

                // Any handled event, gain or loss, ends the override.
                focusOverridePosition = 0;
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming the key stops focus moving left while an override is pending; all
                // other keys fall through.
                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN && focusOverridePosition >0){
                    return true;
                }

                return false;
            }
        });

        // The click reads the entry from the block at click time, encodes its action data and
        // passes it with the ids to the activity's startActivity, keyed by the entry's action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parameters stay empty strings when actionParams is empty, is not valid JSON, or
                // lacks a key.
                String p1 = "";
                String p2 = "";
                String p3 = "";
                String actionUrl = "";
                if(!TextUtils.isEmpty(navigationBlock.getIndexContents().get(position).getActionParams())) {
                    try {
                        JSONObject params = new JSONObject(navigationBlock.getIndexContents().get(position).getActionParams());
                        p1 = params.optString("p1", "");
                        p2 = params.optString("p2", "");
                        p3 = params.optString("p3", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each value is encoded in its own try, so a failure leaves only that value
                // unencoded.
                try {
                    actionUrl = navigationBlock.getIndexContents().get(position).getActionUrl();
                    if(!TextUtils.isEmpty(actionUrl)) {
                        actionUrl = URLEncoder.encode(actionUrl, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    if(!TextUtils.isEmpty(p1)) {
                        p1 = URLEncoder.encode(p1, "utf-8");

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    if(!TextUtils.isEmpty(p2)) {
                        p2 = URLEncoder.encode(p2, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    if(!TextUtils.isEmpty(p3)) {
                        p3 = URLEncoder.encode(p3, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) context).startActivity(navigationBlock.getIndexContents().get(position).getAction(), new String[]{
                        Utils.getUrlParameter("epgId",String.valueOf(navigationBlock.getIndexContents().get(position).getEpgId())),
                        Utils.getUrlParameter("contentId", String.valueOf(navigationBlock.getIndexContents().get(position).getContentId())),
                        Utils.getUrlParameter("action", String.valueOf(navigationBlock.getIndexContents().get(position).getAction())),
                        Utils.getUrlParameter("actionParam_p1", p1),
                        Utils.getUrlParameter("actionParam_p2", p2),
                        Utils.getUrlParameter("actionParam_p3", p3),
                Utils.getUrlParameter("actionUrl", actionUrl),
                Utils.getUrlParameter("sid",String.valueOf(navigationBlock.getIndexContents().get(position).getSid()))});
            }
        });

        // Every bind forces the card to itemWidth by itemHeight, overriding the layout's own size,
        // so changes to those public fields reach cards as they are rebound.
        itemLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        itemLayoutParams.width = itemWidth;
        itemLayoutParams.height = itemHeight;
        holder.itemView.setLayoutParams(itemLayoutParams);

    }

    /**
     * Single listener; setting a new one replaces it and null turns notification off.
     */
    private IItemFocusChangeListener focusChangeListener;
    public interface IItemFocusChangeListener{
        public void itemFocusChange(View v,int position);
    }
    public void setFocusChangeListener(IItemFocusChangeListener focusChangeListener){
        this.focusChangeListener = focusChangeListener;
    }
    /**
     * Looks up the card's views once per holder; the ranking view is hidden on every bind.
     */
    class TopicItemHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView posterImage;
        public AlwaysMarqueeTextView nameText;
        public ImageView highlightImage;
        public TextView titleText;
        public TextView rankingText;
        public TopicItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            posterImage = (ImageView) rootView.findViewById(R.id.iv_poster);
            highlightImage = (ImageView) rootView.findViewById(R.id.iv_border);
            nameText = (AlwaysMarqueeTextView) rootView.findViewById(R.id.tv_title);
            rankingText  = (TextView) rootView.findViewById(R.id.tv_ranking_number);
        }
    }

}
