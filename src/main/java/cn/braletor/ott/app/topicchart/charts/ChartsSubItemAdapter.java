/*
 * Binds ranked items into fixed-size RecyclerView cards showing title, poster and a one-based
 * rank, and handles their focus, keys and clicks for a D-pad remote. A focused card scales up on
 * its spring, brightens its title, gets a border sized after layout and is reported to the
 * IItemFocusChangeListener; losing focus undoes this. pendingFocusPosition and selectable decide
 * which focus events are acted on, and the context must be both a ChartsSubActivity and a
 * BaseActivity because the handlers cast it to each. setItems does not notify, so callers refresh
 * the adapter themselves.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.ChartsSubActivity;
import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

import net.wequick.small.Small;

public class ChartsSubItemAdapter extends RecyclerView.Adapter<ChartsSubItemAdapter.ItemViewHolder> {
    /**
     * Card size in pixels from DisplayUtils, written into every bound item's layout params.
     */
    public int itemWidth = DisplayUtils.getPxOnHDpi(260);
    public int itemHeight = DisplayUtils.getPxOnHDpi(434);

    private List<NavigationInfoItemBean> itemList = null;

    private Context context;


    final SpringSystem springSystem = SpringSystem.create();
    public boolean selectable = true;
	public View focusedView;


    private IItemFocusChangeListener itemFocusChangeListener ;

    /**
     * Above 0, only the card at this position reacts to focus, unless isLastPageBefore is true,
     * and LEFT is consumed on any card; 0 means nothing is pending, so position 0 cannot be
     * targeted this way.
     */
    public int pendingFocusPosition = 0;
    /**
     * One-shot flag: the next item bound records its view as focusedView and clears the flag.
     */
    public boolean requestFocus = false;

    /**
     * Negative margins make the border reach focus_width past each edge of the card.
     */
    int itemMargin = -BaseApplication.focus_width;

    public ChartsSubItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NavigationInfoItemBean> items) {
        this.itemList = items;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return (itemList != null ? itemList.size() : 0);
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.charts_sub_adapter_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        //初始化边框
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.borderImage.getLayoutParams();
        layoutParams.leftMargin = itemMargin;
        layoutParams.rightMargin = itemMargin;
        layoutParams.topMargin = itemMargin;
        layoutParams.bottomMargin = itemMargin;
        holder.borderImage.setLayoutParams(layoutParams);

        return holder;
    }

    public void bindItem(final ItemViewHolder holder, final int position) {
        // A null entry is skipped, so nothing in the holder is touched for it.
        if (itemList.get(position) != null){
            holder.titleView.setText(itemList.get(position).getDisplayName());
            ImageFetcher.getInstance().loadImage(itemList.get(position).getImg(),holder.posterImage);
            holder.rankNumberView.setText(""+(position + 1));
            // Positions 0 to 2, shown as ranks 1 to 3, get the badge drawable and white text; all
            // others use the black_00 color for both background and text.
            if (position<=2){
                holder.rankNumberView.setBackgroundResource(R.drawable.rankings_number_0);
                holder.rankNumberView.setTextColor(context.getResources().getColor(R.color.white_100));
            }else {
                holder.rankNumberView.setBackgroundResource(R.color.black_00);
                holder.rankNumberView.setTextColor(context.getResources().getColor(R.color.black_00));
            }


            // One spring per item view is kept in its tag; a rebind clears the earlier Performers.
            final Spring spring = HolderRecycler.taggedSpring(holder.itemView, this.springSystem);
            spring.addListener(new Performer(holder.itemView, View.SCALE_X));
            spring.addListener(new Performer(holder.itemView, View.SCALE_Y));

            if (requestFocus){
                this.requestFocus = false;
                this.focusedView = holder.itemView;
            }

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    // With pendingFocusPosition 4, card 2 taking focus is ignored unless
                    // isLastPageBefore is true, while card 4 is styled and then clears the pending
                    // position.
                    int focus_position = position;
                    if (pendingFocusPosition > 0) {
                        focus_position = pendingFocusPosition;
                    }
                    if((selectable && focus_position == position) || ((ChartsSubActivity)context).isLastPageBefore()) {
                        if (hasFocus) {
                            focusedView = holder.itemView;
                            // Resetting velocity and current value before aiming at 1.1 makes each
                            // focus scale the card from normal size to 110%.
                            spring.setVelocity(0.0D);
                            spring.setCurrentValue(1.0D);
                            spring.setEndValue(1.1D);

                            holder.titleView.setTextColor(context.getResources().getColor(R.color.white_100));
                            holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.black_60));
                            holder.titleView.setMaxLines(2);
                            // Posting defers border sizing until the title is laid out with its
                            // new two-line limit, and it is skipped if focus has moved on. The
                            // height is title plus poster plus twice focus_width; with a 60 title,
                            // 370 poster and focus_width 10 it is 450. Any exception here is
                            // swallowed.
                            holder.titleView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if(holder.itemView.isFocused()) {
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.borderImage.getLayoutParams();
                                            layoutParams.height = holder.titleView.getHeight() + holder.posterImage.getHeight() - itemMargin * 2;
                                            holder.borderImage.setLayoutParams(layoutParams);
                                            holder.borderImage.setVisibility(View.VISIBLE);
                                        }
                                    }catch (Exception e){

                                    }

                                }
                            });

                            // The listener hears only gains of focus that passed the check above.
                            if(itemFocusChangeListener != null) {
                                itemFocusChangeListener.itemFocusChange(view, position);
                            }
                        } else {
                            holder.borderImage.setVisibility(View.GONE);
                            spring.setEndValue(1);
                            holder.titleView.setTextColor(context.getResources().getColor(R.color.white_80));
                            holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.black_20));
                            holder.titleView.setMaxLines(1);
                        }
                        // Cleared after every accepted focus change, gained or lost.
                        pendingFocusPosition = 0;
                    }

                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consuming LEFT while a position is pending keeps focus from moving left
                    // until an accepted focus change clears it.
                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN && pendingFocusPosition > 0){
                        return true;
                    }
                    return false;

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls Small.openUri with "home/sub", then starts the item's action with
                    // epgId, contentId, action and actionUrl parameters, each value passed through
                    // String.valueOf.
                    Small.openUri("home/sub", context);
                    ((BaseActivity) context).startActivity(itemList.get(position).getAction(), new String[]{
                            Utils.getUrlParameter("epgId",String.valueOf(itemList.get(position).getEpgId())),
                            Utils.getUrlParameter("contentId",String.valueOf(itemList.get(position).getContentId())),
                            Utils.getUrlParameter("action",String.valueOf(itemList.get(position).getAction())),
                            Utils.getUrlParameter("actionUrl",String.valueOf(itemList.get(position).getActionUrl())),
                    });

                }
            });

            // Size is set on every bind, overriding what the inflated layout requested.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = this.itemWidth;
            layoutParams.height = this.itemHeight;
            holder.itemView.setLayoutParams(layoutParams);
        }


    }

    public void setItemFocusChangeListener(IItemFocusChangeListener listener) {
        this.itemFocusChangeListener = listener;
    }

    public interface IItemFocusChangeListener {
        void itemFocusChange(View view, int position);
    }

    /**
     * Caches the poster, border, title and rank views once per inflated card.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView posterImage;
        public ImageView borderImage;
        public AlwaysMarqueeTextView titleView;
        public TextView rankNumberView;
        public TextView subtitleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            posterImage = (ImageView) this.itemView.findViewById(R.id.iv_poster);
            borderImage = (ImageView) this.itemView.findViewById(R.id.iv_border);
            titleView = (AlwaysMarqueeTextView) this.itemView.findViewById(R.id.tv_title);
            rankNumberView = (TextView) this.itemView.findViewById(R.id.tv_ranking_number);
        }
    }
}
