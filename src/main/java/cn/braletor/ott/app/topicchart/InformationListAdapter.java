/*
 * RecyclerView adapter for a TV-style list of information entries, showing each entry's title,
 * poster, optional duration and a highlight for the playing entry. Binding fills a row, attaches a
 * spring that enlarges it on focus, and installs focus, click and key listeners. Those listeners
 * share the focusedHolder/selectedHolder/selectedPosition state. While focusRequested is set,
 * focus that lands on any other row is sent back to focusedHolder. The initial flag keeps that
 * redirect active until endInitialFocus is called. Focus and clicks are re-resolved to the entry's
 * current index before being reported to the listener.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.bean.InformationListContent;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.TimeUtils;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

public class InformationListAdapter extends RecyclerView.Adapter<InformationListAdapter.ListItemViewHolder> {
    final SpringSystem springSystem = SpringSystem.create();
    /**
     * Negative margin applied to every row's border view in createItemView, so the border extends
     * outward by focus_width on each side instead of sitting inside the row.
     */
    private int margin = -BaseApplication.focus_width;
    /**
     * Row height in pixels, converted from 190 by getPxOnHDpi and written into each row's layout
     * params on every bind.
     */
    public int itemHeight = DisplayUtils.getPxOnHDpi(190);
    /**
     * Row that owns focus, or should get it back; the focus listener redirects other rows to it
     * while focusRequested is true.
     */
    public ListItemViewHolder focusedHolder = null;
    /**
     * Row currently drawn with the selected look; selectHolder un-styles it before styling a new
     * one.
     */
    public ListItemViewHolder selectedHolder = null;
    private List<InformationListContent> contents;
    private Context context;
    /**
     * Set by requestSelectedFocus; cleared by the next focus event once the initial phase has
     * ended.
     */
    private boolean focusRequested = false;
    /**
     * -1 matches no row, because bound positions start at 0, so no row gets the selected look.
     */
    public int selectedPosition = -1;
    private InformationListInterface listener;
    /**
     * While true, binding the selected row makes it the focus target, and focus events leave
     * focusRequested set.
     */
    public boolean initial = true;
    private InfoListInterface infoListener;
    public int imgType;//0 加载 img，其他加载 imgh

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);
    }

    public InformationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so rows show the new list only when the RecyclerView
     * rebinds them. Clearing focusedHolder drops a holder tied to the old list; it is set again
     * when a row gains focus, or when the selected row binds during the initial phase.
     */
    public void setContents(List<InformationListContent> contents, int selectedPosition) {
        this.contents = contents;
        this.selectedPosition = selectedPosition;
        focusedHolder = null;
    }

    public void setSelectedPosition(int position){
        selectedPosition=position;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bindItemView never reads contents before setContents
        // has run.
        return contents != null ? contents.size() : 0;
    }

    /**
     * Returns false if no row has been chosen as focus target yet, for example before the selected
     * row has been bound.
     */
    public boolean requestSelectedFocus() {
        if (focusedHolder != null) {
            focusRequested = true;
            focusedHolder.itemView.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Only acts once. Afterwards, focus events clear focusRequested on their own. If focus has not
     * reached the target by now, the flag stays set until the next focus event.
     */
    public void endInitialFocus() {
        if (initial) {
            if (focusRequested && (focusedHolder != null) && (focusedHolder.itemView.hasFocus())) {
                focusRequested = false;
            }
            initial = false;
        }
    }


    public ListItemViewHolder createItemView(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.information_list_dapter, parent, false);
        ListItemViewHolder vh = new ListItemViewHolder(itemView);

        // The cast requires the border view's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) vh.borderView.getLayoutParams();
        rl.leftMargin = margin;
        rl.rightMargin = margin;
        rl.topMargin = margin;
        rl.bottomMargin = margin;
        vh.borderView.setLayoutParams(rl);
        return vh;
    }

    public void bindItemView(final ListItemViewHolder holder, final int position) {
        // A null or empty display name shows a fixed placeholder text instead of a blank title.
        if (contents.get(position).getDisplayName() != null
                && !contents.get(position).getDisplayName().equals("")) {
            holder.titleView.setText(contents.get(position).getDisplayName());
        } else {
            holder.titleView.setText("未知");
        }

        if(imgType==0){
            ImageFetcher.getInstance().loadImage(contents.get(position).getImg(), holder.posterView);
        }else{
            ImageFetcher.getInstance().loadImage(contents.get(position).getImgh(), holder.posterView);
        }

        // A zero or negative duration hides the label. Durations under 60 get "00:" in front of
        // whatever getCurTime4 returns.
        if (contents.get(position).getDuration() > 0) {
            holder.durationView.setVisibility(View.VISIBLE);
            String time = TimeUtils.getCurTime4(contents.get(position).getDuration());
            if (contents.get(position).getDuration() < 60) {
                time = "00:" + time;
            }
            holder.durationView.setText(time);
        } else {
            holder.durationView.setVisibility(View.GONE);
        }
        // One spring per item view, kept in its tag, drives scale X and Y together; a rebind
        // clears its listeners first. On focus the item grows from 1 to 1.1, a 10% enlargement,
        // and on focus loss it returns to 1.
        final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));
        // Position, contentId and sid are stored on the holder so the listeners below can match
        // the row against the list as it is when they fire.
        holder.position = position;
        holder.contentId=contents.get(position).getContentId();
        holder.sid=contents.get(position).getSid();
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs for both gained and lost focus. While a request is pending, any other
                // row's event pulls focus back to focusedHolder. During the initial phase the flag
                // is kept, so the pull-back keeps working until endInitialFocus.
                if (focusRequested && focusedHolder != null && holder.position != focusedHolder.position) {
                    if(!initial) {
                        focusRequested = false;
                    }
                    focusedHolder.itemView.requestFocus();
                    return;
                }
                if(!initial) {
                    focusRequested = false;
                }
                if (hasFocus) {
                    if (listener != null) {
                        // The position captured at bind time can be stale once the list changes,
                        // so it is re-resolved from the holder's contentId and sid before use. A row
                        // whose entry has left a shorter list reports nothing.
                        int contentPosition=findContentPosition(holder, position);
                        // findContentPosition falls back to the bind-time position when no entry
                        // matches, which can be past the end of a shorter list.
                        if (contentPosition < contents.size()) {
                            listener.focusChangeUrl(contentPosition, contents.get(contentPosition).getContentId());
                        }
                    }
                    focusedHolder = holder;
                    // Zero velocity and a start value of 1 make every focus animation begin from
                    // rest at normal size, even when a previous shrink was still moving.
                    spring.setVelocity(0);
                    spring.setCurrentValue(1);
                    spring.setEndValue(1.1);
                    holder.borderView.setVisibility(View.VISIBLE);
                } else {
                    holder.borderView.setVisibility(View.GONE);
                    spring.setEndValue(1);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The resolved index becomes selectedPosition, so a later rebind of that row
                    // draws it selected. selectHolder moves the highlight on the rows already
                    // bound.
                    int contentPosition=findContentPosition(holder, position);
                    listener.cilickUrl(contentPosition, contents.get(contentPosition).getContentId());
                    selectedPosition = contentPosition;
                    selectHolder(holder);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Up is consumed on the top row only while it still holds the list's first entry,
                // so focus cannot leave the list upward. Right is handed to infoListener on key
                // down and consumed; its key up is not consumed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && (holder.position == 0 && holder.contentId.equals(contents.get(0).getContentId()))) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (infoListener != null) {
                        infoListener.setOnkeyRight();
                    }
                    return true;
                }
                return false;
            }
        });
        // The cast requires the icon's drawable to be an AnimationDrawable. Recycled rows can
        // arrive with it running, so unselected rows stop it explicitly.
        AnimationDrawable mAnimation = (AnimationDrawable) holder.iconView.getDrawable();
        if (selectedPosition == position) {
            mAnimation.start();
            holder.iconView.setVisibility(View.VISIBLE);
            holder.imageLayout.setBackgroundColor(context.getResources().getColor(R.color.topic_tab_text));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.topic_list_selected));
            // In the initial phase the selected row doubles as the focus target, so
            // requestSelectedFocus moves focus straight to it.
            if (initial) {//初始化，选中即为获取焦点
                focusedHolder = holder;
            }
            selectedHolder = holder;
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.imageLayout.setBackgroundColor(context.getResources().getColor(R.color.topic_list_transparent_bg));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.topic_list_unselected));
            mAnimation.stop();
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.height = itemHeight;
        holder.itemView.setLayoutParams(lp);
    }

    /**
     * Uses the icon's visibility as the selected marker. Clicking a row that already shows it
     * changes nothing; otherwise the previous selectedHolder is reset to the unselected look
     * first.
     */
    private void selectHolder(final ListItemViewHolder holder) {
        if (holder.iconView.getVisibility() != View.VISIBLE) {
            if (selectedHolder != null) {
                AnimationDrawable mAnimation = (AnimationDrawable) selectedHolder.iconView.getDrawable();
                selectedHolder.iconView.setVisibility(View.GONE);
                selectedHolder.imageLayout.setBackgroundColor(context.getResources().getColor(R.color.topic_list_transparent_bg));
                selectedHolder.titleView.setTextColor(context.getResources().getColor(R.color.topic_list_unselected));
                mAnimation.stop();
            }
            selectedHolder = holder;
            holder.iconView.setVisibility(View.VISIBLE);
            holder.imageLayout.setBackgroundColor(context.getResources().getColor(R.color.topic_tab_text));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.topic_list_selected));

            AnimationDrawable mAnimation = (AnimationDrawable) holder.iconView.getDrawable();
            mAnimation.start();
        }
    }

    // 位置上的内容与 holder 不符时，按 contentId 和 sid 重新查找
    private int findContentPosition(ListItemViewHolder holder, int position ) {
        // Fast path: the entry at the bind-time position still has the holder's contentId; sid is
        // not compared here. Otherwise the first entry matching both contentId and sid wins. For
        // example, a row bound at 3 for id "A", with "A" now at index 1, resolves to 1.
        if (contents.size() > position && holder.contentId.equals(contents.get(position).getContentId())){
            return position;
        }
        for(int i=0;i<contents.size();i++){
            if(holder.contentId.equals(contents.get(i).getContentId()) && holder.sid==contents.get(i).getSid()){
                return i;
            }
        }
        return position;
    }

    public void setInfoListener(InfoListInterface infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Besides its views, each holder keeps the position, contentId and sid of the entry it was
     * last bound to.
     */
    class ListItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public ImageView borderView;
        public TextView titleView;
        public TextView durationView;
        public RelativeLayout imageLayout;
        public ImageView iconView;
        public int position =0;//列表中的位置
        public String contentId;
        public long  sid;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            posterView = (ImageView) itemView.findViewById(R.id.id_order_icon);
            borderView = (ImageView) itemView.findViewById(R.id.id_movie_frame);
            titleView = (TextView) itemView.findViewById(R.id.poster_title);
            durationView = (TextView) itemView.findViewById(R.id.poster_duration);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.img_rl);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
        }
    }
    /**
     * Notified when Right is pressed on any row.
     */
    public interface InfoListInterface {
        public void setOnkeyRight();
    }

    /**
     * Both callbacks get the entry's re-resolved index and its contentId.
     */
    public interface InformationListInterface {
        public void cilickUrl(int pos, String url);
        public void focusChangeUrl(int pos, String url);
    }

    public void setItemListener(InformationListInterface listener) {
        this.listener = listener;
    }

}
