/*
 * Feeds an appendable list of items into a RecyclerView as fixed-size cards whose look follows
 * D-pad focus. appendItems adds data and a list type that picks between horizontal and default
 * images, and clear empties everything. bindItem wires each card: on focus it grows to 1.1 scale
 * with a frame, shows its bottom bar and scrolls its title as a marquee. A click launches the
 * item's action through the hosting activity. focusedView and focusEnabled are public state that
 * focus events keep up to date.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ListViewHolder2> {

    public boolean focusEnabled = true;
    /**
     * Grows only through appendItems and empties only through clear.
     */
    private List<NavigationInfoItemBean> items = new ArrayList<NavigationInfoItemBean>();
    final SpringSystem springSystem = SpringSystem.create();
    /**
     * Converted by DisplayUtils from 454 by 256 and applied on every bind.
     */
    public int itemWidth = DisplayUtils.getPxOnHDpi(454);
    public int itemHeight = DisplayUtils.getPxOnHDpi(256);
    private String logTag = "TopicVideo";
    public View focusedView;
    /**
     * Negative, so the frame extends outward past the card by focus_width on each side.
     */
    int focusMargin = -BaseApplication.focus_width;
    /**
     * A single value for the whole list, so it applies to every item, not just those from the
     * latest append.
     */
    private int listType;


    private Context context;


    @Override
    public ListViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ListViewHolder2 holder, int position) {
        bindItem(holder, position);
    }

    public TopicListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Nothing is notified here, so the caller must notify the adapter for appended rows to show. A
     * later call with a different listType changes the image of all items on their next bind.
     */
    public void appendItems(List<NavigationInfoItemBean> items, int start, int listType) {
        this.items.addAll(items);
        this.listType = listType;
    }

    public void clear() {
        // Dropped together with the rows so it never points at a view of a removed item.
        focusedView = null;
        items.clear();
        notifyDataSetChanged();
    }

    public ListViewHolder2 createItem(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_adapter_item, parent, false);
        ListViewHolder2 holder = new ListViewHolder2(root);

        RelativeLayout.LayoutParams focus_params = (RelativeLayout.LayoutParams) holder.focusFrame
                .getLayoutParams();
        focus_params.leftMargin = focusMargin;
        focus_params.rightMargin = focusMargin;
        focus_params.topMargin = focusMargin;
        focus_params.bottomMargin = focusMargin;
        holder.focusFrame.setLayoutParams(focus_params);
        return holder;
    }

    public void bindItem(final ListViewHolder2 holder, final int position) {
        // A null or empty name hides the bottom bar and clears the text, so a recycled card shows
        // no old title.
        if (items.get(position).getDisplayName() == null || items.get(position).getDisplayName().equals("")) {
            holder.bottomBar.setVisibility(View.INVISIBLE);
            holder.title.setText("");
        } else {
            holder.bottomBar.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getDisplayName());
        }
        // List type 1 shows the horizontal image
        ImageFetcher.getInstance().loadImage(listType == 1 ? items.get(position).getImgh() : items.get(position).getImg(), holder.poster);
        // One spring per item view is kept in the view's tag. On rebind its listeners are cleared,
        // so Performers from earlier binds do not pile up.
        final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));//注意这句  包名
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));//注意这句  包名

        // Card 0 is the default focusedView whenever it is bound, until a focus event replaces it.
        if (position == 0) {
            focusedView = holder.itemView;
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = v;
                    // focusEnabled follows the most recent focus event of any card: true on a
                    // gain, false on a loss.
                    focusEnabled = true;
                    spring.setVelocity(0);
                    holder.focusFrame.setVisibility(View.VISIBLE);
                    spring.setCurrentValue(1f);
                    spring.setEndValue(1.1);

                    holder.bottomBar.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.VISIBLE);
                    // alwaysRun is set before the marquee starts and cleared before it stops.
                    holder.title.alwaysRun = true;
                    Utils.startMarquee(holder.title);
                } else {
                    focusEnabled = false;
                    holder.focusFrame.setVisibility(View.GONE);
                    spring.setEndValue(1f);

                    // A focus loss hides the bar even for named items, whose bar bind had made
                    // visible.
                    holder.bottomBar.setVisibility(View.INVISIBLE);
                    holder.title.alwaysRun = false;
                    Utils.stopMarquee(holder.title);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((BaseActivity) context).startActivity(items.get(position).getAction(), new String[]{
                        Utils.getUrlParameter("epgId", String.valueOf(items.get(position).getEpgId())),
                        Utils.getUrlParameter("contentId", String.valueOf(items.get(position).getContentId())),
                        Utils.getUrlParameter("action", String.valueOf(items.get(position).getAction())),
                        Utils.getUrlParameter("actionUrl", items.get(position).getActionUrl()),
                });

            }
        });

        // Set on every bind so a recycled card keeps the fixed size.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.itemView.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the card's views once per inflation; title is an AlwaysMarqueeTextView so the focus
     * listener can drive its marquee.
     */
    class ListViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView focusFrame;
        public AlwaysMarqueeTextView title;
        public View root;
        public RelativeLayout bottomBar;

        public ListViewHolder2(View itemView) {
            super(itemView);
            root = itemView;
            poster = (ImageView) root.findViewById(R.id.poster);
            focusFrame = (ImageView) root.findViewById(R.id.focus3);
            title = (AlwaysMarqueeTextView) root.findViewById(R.id.title);
            bottomBar = (RelativeLayout) root.findViewById(R.id.topic_list_bottom);
        }
    }

}
