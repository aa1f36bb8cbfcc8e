/*
 * Binds a list of navigation items into fixed-size ranked cards. Each card shows the item's name,
 * a fetched cover image and a rank number equal to position plus one, and the first three ranks
 * get a badge background. When a card gains focus, a spring kept for that view scales it to 1.1,
 * its focus frame appears and the card is recorded in focusedView; losing focus springs it back to
 * 1. Every focus change clears pendingLeftMoves, and while that counter is above zero each card
 * swallows left-key presses. A click shows a toast with the position and opens the "home/sub" URI
 * through Small.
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
import android.widget.Toast;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

import net.wequick.small.Small;

/**
 * 排行榜内容适配器
 */

public class ChartsContentAdapter extends RecyclerView.Adapter<ChartsContentAdapter.ContentViewHolder>{

    /**
     * Null until setData; getItemCount then reports zero, so bindHolder is never reached with a
     * null list.
     */
    private List<NavigationInfoItemBean> items = null;
    public View focusedView;
    final SpringSystem springSystem = SpringSystem.create();
    /**
     * Card size in HD-dpi units converted to pixels; bindHolder writes these into every item's
     * layout params, overriding the size from the layout file.
     */
    public int itemWidth = DisplayUtils.getPxOnHDpi(260);
    public int itemHeight = DisplayUtils.getPxOnHDpi(400);
    public boolean focused;
    /**
     * The negative margin makes the focus frame reach 50 HD-dpi units past the card on the left,
     * right and top, while its bottom margin is a positive 5.
     */
    int focusMargin = DisplayUtils.getPxOnHDpi(-50);
    /**
     * While above zero, a card's key listener consumes left-key presses; it is reset to 0 whenever
     * any card gains or loses focus.
     */
    public int pendingLeftMoves = 0;
    private Context context;


    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 构造函数
     * @param context
     */
    public ChartsContentAdapter(Context context) {
        this.context = context;
    }


    /**
     * 对外提供数据
     * @param items
     */
    public void setData(List<NavigationInfoItemBean> items){
        // Null or empty input is stored and refreshed too, so no earlier cards stay shown.
        this.items = items;
        // Cleared because the remembered view may belong to a card that no longer matches the new
        // data.
        focusedView = null;
        notifyDataSetChanged();
    }

    public ContentViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charts_content_adapter_item, parent, false);
        return new ContentViewHolder(view);
    }

    public void bindHolder(final ContentViewHolder holder, final int position){
        holder.nameText.setText(items.get(position).getName());
        // 获取网络图片
        ImageFetcher.getInstance().loadImage(items.get(position).getImg(), holder.coverImage);
        holder.gradeText.setVisibility(View.INVISIBLE);
        // Rank is one-based: position 0 shows "1" and position 3 shows "4".
        holder.rankText.setText(position + 1 + "");
        // Positions 0 to 2, ranks 1 to 3, get the badge drawable and white_70 text; every later
        // rank gets black_00 for both background and text color.
        if (position <= 2) {
            holder.rankText.setBackgroundResource(R.drawable.rankings_number_0);
            holder.rankText.setTextColor(context.getResources().getColor(R.color.white_70));
        } else {
            holder.rankText.setBackgroundResource(R.color.black_00);
            holder.rankText.setTextColor(context.getResources().getColor(R.color.black_00));
        }
        // Set on every bind, not only on creation, because holders are reused; the cast needs the
        // frame's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.focusImage.getLayoutParams();
        params.leftMargin = focusMargin;
        params.rightMargin = focusMargin;
        params.topMargin = focusMargin;
        params.bottomMargin = DisplayUtils.getPxOnHDpi(5);
        holder.focusImage.setLayoutParams(params);
        // 设置缩放效果
        // One spring per item view is kept in its tag; a rebind clears the earlier Performers.
        final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        // The two performers copy the spring's value into scaleX and scaleY, so a value of 1.1
        // draws the card 10% larger on both axes.
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = v;
                    // Velocity is zeroed and the value reset to 1 before targeting 1.1, so every
                    // focus gain grows from normal size even if a shrink was still running.
                    spring.setVelocity(0);
                    holder.focusImage.setVisibility(View.VISIBLE);
                    spring.setCurrentValue(1);
                    spring.setEndValue(1.1);
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.white_70));
                } else {
                    holder.focusImage.setVisibility(View.GONE);
                    // Only the target changes here, so the shrink starts from the current scale,
                    // e.g. 1.1, and settles at 1.
                    spring.setEndValue(1);
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.topic_top_button_unfocus_color));
                }
                pendingLeftMoves = 0;
            }

        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the event so focus does not move; key-up events and
                // other keys return false and go on to default handling.
                return keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN && pendingLeftMoves > 0;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(context,"点击了"+position,Toast.LENGTH_SHORT).show();
                Small.openUri("home/sub", context);
            }
        });
        // The cast expects RecyclerView layout params, which inflating against the parent
        // supplies.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        holder.itemView.setLayoutParams(layoutParams);


    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView focusImage;
        public TextView nameText;
        public TextView gradeText;
        public TextView rankText;
        public RelativeLayout imgLayout;
        public View rootView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            coverImage = (ImageView) rootView.findViewById(R.id.img);
            focusImage = (ImageView) rootView.findViewById(R.id.iv_bg);
            nameText = (TextView) rootView.findViewById(R.id.tv);
            imgLayout=(RelativeLayout) rootView.findViewById(R.id.rl_img);
            gradeText = (TextView) rootView.findViewById(R.id.tv_grade_number);
            rankText = (TextView) rootView.findViewById(R.id.tv_ranking_number);
        }
    }
}
