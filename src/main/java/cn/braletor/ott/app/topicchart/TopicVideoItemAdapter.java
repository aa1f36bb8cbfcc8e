/*
 * Lists video entries as wide cards and keeps one marked as selected with a play icon and
 * highlight colour. Clicking an entry that has a play address reports it through the VideoCilick
 * listener and moves the mark to that card directly. refocus advances the selection past the
 * current entry through focusNext, skips entries with no address, and reports each step through
 * nextUrl. selectedPosition is the source of truth, while selectedText and selectedMark hold the
 * marked card's views so its mark can be removed without a rebind. Focus scales a card with a
 * spring and shows a frame, gated by pendingIndex and focusEnabled.
 */
package cn.braletor.ott.app.topicchart;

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

import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

public class TopicVideoItemAdapter extends RecyclerView.Adapter<TopicVideoItemAdapter.VideoViewHolder> {

    /**
     * Null until setItems is called, and getItemCount reports zero meanwhile; bind and focusNext
     * need it non-null.
     */
    private List<NavigationInfoItemBean> items = null;
    public View focusedView;
    final SpringSystem springSystem = SpringSystem.create();
    public boolean focusEnabled = true;
    /**
     * When above zero, only that position reacts to focus and left presses are swallowed; it
     * resets to 0 after the first reacting focus change.
     */
    public int pendingIndex = 0;
    /**
     * Position of the marked entry; the first item starts out marked.
     */
    public int selectedPosition = 0;
    public int itemWidth = DisplayUtils.getPxOnHDpi(700);
    public int itemHeight = DisplayUtils.getPxOnHDpi(243);

    public void setListener(VideoCilick listener) {
        this.listener = listener;
    }

    public VideoCilick listener;

    /**
     * cilickUrl reports a click on an entry that has a play address. nextUrl reports each entry
     * chosen by focusNext, with a null url when it has none.
     */
    public interface VideoCilick {
        void cilickUrl(int position, String url);

        void nextUrl(int position, String url);
    }

    int focusMargin = -BaseApplication.focus_width;


    private Context context;

    @Override
    public TopicVideoItemAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TopicVideoItemAdapter.VideoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public TopicVideoItemAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Keeps the caller's list without notifying; the caller must notify for it to show.
     */
    public void setItems(List<NavigationInfoItemBean> items) {
        this.items = items;
    }


    public VideoViewHolder createItem(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_video_adapter_item, parent, false);
        VideoViewHolder holder = new VideoViewHolder(root);
        RelativeLayout.LayoutParams focus_params = (RelativeLayout.LayoutParams) holder.focusFrame
                .getLayoutParams();
        focus_params.leftMargin = focusMargin;
        focus_params.rightMargin = focusMargin;
        focus_params.topMargin = focusMargin;
        focus_params.bottomMargin = focusMargin;
        holder.focusFrame.setLayoutParams(focus_params);
        // The same params object goes to both views, so the overlay gets the same outward margins
        // as the frame.
        holder.focusOverlay.setLayoutParams(focus_params);
        return holder;
    }

    public void bindItem(final VideoViewHolder holder, final int position) {
        // A null name leaves the title text the holder already had.
        if (items.get(position).getDisplayName() != null)
            holder.title.setText(items.get(position).getDisplayName());
        ImageFetcher.getInstance().loadImage(items.get(position).getImg(), holder.poster);

        // Rebinding the selected position points selectedMark and selectedText at this holder;
        // this is how the rebind from selectItem's notifyItemChanged hands the mark over.
        if (selectedPosition == position) {
            selectedMark = holder.playIcon;
            selectedText = holder.title;
            if (context != null)
                holder.title.setTextColor(context.getResources().getColor(R.color.focus_2));
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            if (context != null)
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.playIcon.setVisibility(View.GONE);
        }
        // One spring per item view, kept in its tag and captured by the focus listener below; on
        // rebind its listeners are cleared. It drives both scale axes of the item view.
        final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));//注意这句  包名
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));//注意这句  包名
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int index = position;
                if (pendingIndex > 0) {
                    index = pendingIndex;
                }
                // Example: with pendingIndex 2, focus on card 0 does nothing, while card 2 reacts
                // and clears pendingIndex.
                if (focusEnabled && index == position) {
                    if (hasFocus) {
                        focusedView = holder.itemView;
                        // Restarts from rest at scale 1 before aiming at 1.1, so the grow
                        // animation always plays from normal size.
                        spring.setVelocity(0);
                        holder.focusFrame.setVisibility(View.VISIBLE);
                        spring.setCurrentValue(1f);
                        spring.setEndValue(1.1);
                    } else {
                        holder.focusFrame.setVisibility(View.GONE);
                        spring.setEndValue(1f);
                    }
                    pendingIndex = 0;
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While a pending index is set, left presses are consumed; other keys fall
                // through.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (pendingIndex > 0) {
                        return true;
                    }
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry without a play address only shows a toast and keeps the current
                // selection.
                if (items.get(position).getActionUrl() != null) {
                    // Without a listener nothing is reported and the mark stays where it was.
                    if (listener != null) {
                        listener.cilickUrl(position, items.get(position).getActionUrl());
                        // The old mark is cleared through the stored views, so no rebind is needed
                        // for the previous card.
                        if (selectedMark != null) {
                            selectedMark.setVisibility(View.GONE);
                        }
                        if(selectedText != null){
                            selectedText.setTextColor(context.getResources().getColor(R.color.white));
                        }
                        holder.title.setTextColor(context.getResources().getColor(R.color.focus_2));
                        holder.playIcon.setVisibility(View.VISIBLE);
                        selectedPosition = position;
                        selectedText = holder.title;
                        selectedMark = holder.playIcon;
                    }
                } else {
                    Toast.makeText(context, "暂无播放地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.itemView.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView focusFrame;
        public ImageView focusOverlay;
        public TextView title;
        public View root;
        public ImageView playIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            poster = (ImageView) root.findViewById(R.id.poster);
            focusFrame = (ImageView) root.findViewById(R.id.focus1);
            focusOverlay = (ImageView) root.findViewById(R.id.focus2);
            title = (TextView) root.findViewById(R.id.title);
            playIcon = (ImageView) root.findViewById(R.id.img_play);
        }
    }

    /**
     * Moves to the entry after the selected one, not back to the selected one itself.
     */
    public void refocus() {
        focusNext(selectedPosition);
    }


    // Selects the next item; items without a play address are skipped
    private void focusNext(int index) {
        String url = null;
        // Acts only if a later entry exists; at the last position, or on an empty list, nothing
        // happens.
        if (items.size() - 1 > index) {
            int next = index + 1;
            // The selection moves before the address is checked, so an entry without one is still
            // marked and reported.
            selectItem(next);
            if (items.get(next).getActionUrl() != null) {
                url = items.get(next).getActionUrl();
            }
            if (listener != null) {
                listener.nextUrl(next, url);
            }
            // Example: five items, selected 1, item 2 without an address and item 3 with one. Item
            // 2 is marked and reported with null and a toast shows; the recursion then marks item
            // 3 and reports its url. If no later entry has an address, the recursion stops at the
            // last one and leaves it marked.
            if(url == null){
                Toast.makeText(context,"暂无播放地址"+next,Toast.LENGTH_SHORT).show();
                focusNext(next);
            }
        }
    }

    /**
     * Views of the marked card, set when it is bound as selected or clicked; null before that.
     */
    private TextView selectedText = null;
    private ImageView selectedMark = null;

    private void selectItem(int index) {
        // Only the old views are reset here. The new card's highlight comes from the rebind that
        // notifyItemChanged triggers, or from its bind when it is later shown.
        if (selectedText != null) {
            selectedText.setTextColor(context.getResources().getColor(R.color.white));
        }
        if (selectedMark != null) {
            selectedMark.setVisibility(View.GONE);
        }
        selectedPosition = index;
        notifyItemChanged(index);
    }
}
