/*
 * Shows a block's entries as fixed-size poster cards in a RecyclerView whose look follows D-pad
 * focus. setBlock swaps the data and notifies. createItem inflates a card and pushes its focus
 * frame outward. bindItem fills the card and attaches focus, key and click listeners. A focused
 * card springs to 1.1 scale and gets a two-line highlighted title, with a frame sized after
 * layout; losing focus reverses this. pendingIndex and pendingFocus let callers choose which card
 * reacts to focus next. A click launches the item's action through the hosting activity with
 * URL-encoded parameters.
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

import cn.braletor.ott.bean.NavigationInfoBlockBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDirectorAdapter extends RecyclerView.Adapter<TopicDirectorAdapter.DirectorViewHolder> {

    /**
     * Null until setBlock is first called; getItemCount then reports zero, so bindItem is never
     * reached with a null block.
     */
    private NavigationInfoBlockBean block;
    /**
     * Set to the card that last gained focus, or to the card claimed through pendingFocus on bind;
     * public so callers can read it.
     */
    public View focusedView;
    /**
     * One spring system shared by every card's spring in this adapter.
     */
    final SpringSystem springSystem = SpringSystem.create();
    public boolean focusEnabled = true;
    /**
     * When above zero, only the card at this position reacts to focus changes, and left D-pad
     * presses are swallowed; the first reacting focus change resets it to 0. Zero means none, so
     * position 0 cannot be made pending.
     */
    public int pendingIndex = 0;
    /**
     * Card size in pixels, converted by DisplayUtils from 260 by 420; applied to each bound card's
     * layout params.
     */
    public int itemWidth = DisplayUtils.getPxOnHDpi(260);
    public int itemHeight = DisplayUtils.getPxOnHDpi(420);
    /**
     * One-shot flag: the next non-null entry that is bound becomes focusedView, and the flag is
     * cleared.
     */
    public boolean pendingFocus = false;

    /**
     * Negative, so the frame's margins push it outward past the card by focus_width on every side;
     * a focus_width of 8, for example, makes the frame 16 px wider and taller than the card.
     */
    int focusMargin = -BaseApplication.focus_width;


    private Context context;

    @Override
    public DirectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DirectorViewHolder holder, int position) {
        bindItem(holder, position);

    }

    public TopicDirectorAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Notifies for every block, so a null or empty one leaves no items of the previous block shown.
     */
    public void setBlock(NavigationInfoBlockBean block) {
        this.block = block;
        notifyDataSetChanged();
    }

    public DirectorViewHolder createItem(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_director_adapter_item, parent, false);
        DirectorViewHolder holder = new DirectorViewHolder(root);
        // Done once per inflated card since the margins never change; the frame's params must be
        // RelativeLayout params or the cast throws.
        RelativeLayout.LayoutParams focus_params = (RelativeLayout.LayoutParams) holder.focusFrame
                .getLayoutParams();
        focus_params.leftMargin = focusMargin;
        focus_params.rightMargin = focusMargin;
        focus_params.topMargin = focusMargin;
        focus_params.bottomMargin = focusMargin;
        holder.focusFrame.setLayoutParams(focus_params);
        return holder;
    }

    /**
     * A null entry is left unbound: no listeners or size are set for it, and a recycled holder's
     * title, image and click are cleared.
     */
    public void bindItem(final DirectorViewHolder holder, final int position) {
        // position is always below getItemCount, so block and its list are non-null here.
        if (block.getIndexContents().get(position) != null) {
            holder.title.setText(block.getIndexContents().get(position).getDisplayName());
            ImageFetcher.getInstance().loadImage(block.getIndexContents().get(position).getImg(), holder.poster);
            // Unfocused look: dimmed text, faint background, a single line. The focus listener
            // switches to the focused look and back.
            holder.title.setTextColor(context.getResources().getColor(R.color.text_white_a50));
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.lucency_10per));
            holder.title.setMaxLines(1);
            // One spring per item view, kept in its tag; on rebind its listeners are cleared.
            final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
            spring.addListener(new Performer(holder.itemView, View.SCALE_X));//注意这句  包名
            spring.addListener(new Performer(holder.itemView, View.SCALE_Y));//注意这句  包名
            if (pendingFocus) {
                pendingFocus = false;
                focusedView = holder.itemView;
            }
            // The listener captures this bind's position and holder; the next bind of the holder
            // replaces it.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Example: with pendingIndex 3, focus landing on card 1 applies no effects and
                    // only card 3 reacts; with pendingIndex 0 each card handles its own focus.
                    int index = position;
                    if (pendingIndex > 0) {
                        index = pendingIndex;
                    }
                    // && binds tighter than ||, so once isLastPageBefore() is true every item reacts,
                    // whatever focusEnabled and pendingIndex say. The context must be a
                    // ChartsSubActivity, or the cast throws.
                    if (focusEnabled && index == position || ((ChartsSubActivity) context).isLastPageBefore()) {
                        if (hasFocus) {
                            focusedView = holder.itemView;
                            // Zero velocity and a current value of 1 restart the spring from rest
                            // at normal size, so it grows to 1.1 even if it was partway through
                            // shrinking.
                            spring.setVelocity(0);
                            spring.setCurrentValue(1f);
                            spring.setEndValue(1.1);
                            holder.title.setVisibility(View.VISIBLE);
                            holder.title.setTextColor(context.getResources().getColor(R.color.focus_2));
                            holder.title.setBackgroundColor(context.getResources().getColor(R.color.background_black_b30));
                            holder.title.setMaxLines(2);
                            // Size the focus frame once the two-line title has been laid out
                            holder.title.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Focus may have moved on before the posted task runs, so
                                        // the frame is only sized and shown for a card that is
                                        // still focused.
                                        if (holder.itemView.isFocused()) {
                                            RelativeLayout.LayoutParams focus_params = (RelativeLayout.LayoutParams) holder.focusFrame
                                                    .getLayoutParams();
                                            // Height covers title plus poster plus both outward
                                            // margins. For example, a title of 60, a poster of 360
                                            // and a focus_width of 8 give 436.
                                            focus_params.height = holder.title.getHeight() + holder.poster.getHeight() - focusMargin * 2;
                                            holder.focusFrame.setLayoutParams(focus_params);
                                            holder.focusFrame.setVisibility(View.VISIBLE);
                                        }

                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            // Reverses the focused look; the spring eases back to scale 1 instead
                            // of jumping.
                            holder.focusFrame.setVisibility(View.GONE);
                            spring.setEndValue(1f);
                            holder.title.setVisibility(View.INVISIBLE);
                            holder.title.setTextColor(context.getResources().getColor(R.color.white));
                            holder.title.setBackgroundColor(context.getResources().getColor(R.color.lucency_10per));
                            holder.title.setMaxLines(1);
                        }
                        // Cleared on both gain and loss, once any card was allowed to react.
                        pendingIndex = 0;
                    }
                }
            });

            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // While a pending index is set, left presses are consumed so focus cannot move
                    // left before the pending card reacts; other keys fall through.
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
                    // Each value defaults to an empty string. A missing or malformed actionParams
                    // leaves all three empty, and a missing key yields an empty string through
                    // optString.
                    String p1 = "", p2 = "", p3 = "", actionUrl = "";
                    if (!TextUtils.isEmpty(block.getIndexContents().get(position).getActionParams())) {
                        try {
                            JSONObject object = new JSONObject(block.getIndexContents().get(position).getActionParams());
                            p1 = object.optString("p1", "");
                            p2 = object.optString("p2", "");
                            p3 = object.optString("p3", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        actionUrl = block.getIndexContents().get(position).getActionUrl();
                        if (!TextUtils.isEmpty(actionUrl)) {
                            // UTF-8 form encoding turns, for example, "a b&c" into "a+b%26c" so
                            // the value can travel as a URL parameter. Java always supports UTF-8,
                            // so these catch blocks are not expected to run.
                            actionUrl = URLEncoder.encode(actionUrl, "utf-8");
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
                    // The context must be a BaseActivity or the cast throws. The item's action
                    // picks the target, and the eight parameters carry the ids, the three action
                    // params, the encoded URL and sid.
                    NavigationInfoItemBean item = block.getIndexContents().get(position);
                    ((BaseActivity) context).startActivity(item.getAction(), new String[]{
                            Utils.getUrlParameter("epgId", String.valueOf(item.getEpgId())),
                            Utils.getUrlParameter("contentId", String.valueOf(item.getContentId())),
                            Utils.getUrlParameter("action", String.valueOf(item.getAction())),
                            Utils.getUrlParameter("actionParam_p1",p1),
                            Utils.getUrlParameter("actionParam_p2",p2),
                            Utils.getUrlParameter("actionParam_p3",p3),
                            Utils.getUrlParameter("actionUrl", actionUrl),
                            Utils.getUrlParameter("sid", String.valueOf(item.getSid())),
                    });
                }
            });
            // Set on every bind so a recycled card always takes the fixed size.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            holder.itemView.setLayoutParams(params);
        } else {
            holder.title.setText("");
            ImageFetcher.getInstance().loadImage(null, holder.poster);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null block, a null list and an empty list all give zero items.
        if (block != null && block.getIndexContents() != null && block.getIndexContents().size() != 0) {
            return block.getIndexContents().size();
        }
        return 0;
    }

    /**
     * Looks up poster, frame and title once per inflated card, so bind avoids repeated
     * findViewById calls.
     */
    class DirectorViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView focusFrame;
        public TextView label;
        public TextView title;
        public View root;

        public DirectorViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            poster = (ImageView) root.findViewById(R.id.poster);
            focusFrame = (ImageView) root.findViewById(R.id.focus4);
            title = (TextView) root.findViewById(R.id.title);
        }
    }
}
