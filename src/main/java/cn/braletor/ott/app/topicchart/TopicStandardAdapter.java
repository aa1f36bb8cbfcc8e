/*
 * Shows a list of NavigationInfoItemBean entries as fixed-size poster cards that grow and show a
 * focus frame when focused with a remote. Call setItems before the list lays out.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder: createHolder
 * pushes the focus frame outward, and bindHolder fills the card, attaches a scale spring and
 * installs focus, key and click listeners. The focus and key listeners share the public fields
 * focusedView, fixedFocus, leftEdgeIndex and pendingFocus, which outside code can set to steer
 * which card takes the focused look. A click encodes the item's action data and starts an activity
 * through the context, read as a BaseActivity.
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

public class TopicStandardAdapter extends RecyclerView.Adapter<TopicStandardAdapter.StandardViewHolder> {

    private Context context;
    /**
     * Sizes in pixels, from getPxOnHDpi(260) and getPxOnHDpi(340). Every bind writes them into the
     * item's layout params, so a new value takes effect on the next bind.
     */
    public int itemWidth = DisplayUtils.getPxOnHDpi(260), itemHeight = DisplayUtils.getPxOnHDpi(340);
    private List<NavigationInfoItemBean> items = null;
    /**
     * All item springs of this adapter come from this one system.
     */
    final SpringSystem springSystem = SpringSystem.create();

    /**
     * Set when a card passes the focus check and gains focus, and on the first bind after
     * pendingFocus is raised.
     */
    public View focusedView;  //最后停留的位置
    public boolean fixedFocus = true; //是否可以固定焦点位置
    /**
     * While this is above zero, the focus listener compares it with the card's position instead of
     * the position itself, and a DPAD_LEFT key-down is swallowed. A focus change that passes the
     * check resets it to 0.
     */
    public int leftEdgeIndex = 0;
    /**
     * A one-shot flag. The next card to be bound becomes focusedView, and the flag is cleared.
     */
    public boolean pendingFocus = false;
    /**
     * Negative margins let the focus frame reach past the card by focus_width on every side. For
     * example, a focus_width of 10 gives margins of -10.
     */
    int marginOffset = -BaseApplication.focus_width;

    public TopicStandardAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NavigationInfoItemBean> list) {
        items = list;
    }

    class StandardViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView poster;
        public ImageView focusFrame;
        public TextView title;

        public StandardViewHolder(View view) {
            super(view);
            root = view;
            poster = (ImageView) root.findViewById(R.id.poster);
            focusFrame = (ImageView) root.findViewById(R.id.focus1);
            title = (TextView) root.findViewById(R.id.title);
        }
    }

    @Override
    public StandardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StandardViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the view itself. Each new holder
     * gets the outward frame margins just once, because bindHolder changes only the frame's
     * height.
     */
    public StandardViewHolder createHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_standard_adapter_item, parent, false);
        StandardViewHolder holder = new StandardViewHolder(view);
        RelativeLayout.LayoutParams fParams = (RelativeLayout.LayoutParams) holder.focusFrame.getLayoutParams();
        fParams.leftMargin = marginOffset;
        fParams.rightMargin = marginOffset;
        fParams.topMargin = marginOffset;
        fParams.bottomMargin = marginOffset;
        holder.focusFrame.setLayoutParams(fParams);
        return holder;
    }

    public void bindHolder(final StandardViewHolder holder, final int position) {
        // Views are reused, so each bind puts the title back to its unfocused look: grey,
        // transparent background, one line. Without this, a card recycled while focused would keep
        // the white, two-line title.
        holder.title.setText(items.get(position).getName());
        ImageFetcher.getInstance().loadImage(items.get(position).getImg(), holder.poster);
        holder.title.setTextColor(context.getResources().getColor(R.color.gray_title));
        holder.title.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        holder.title.setMaxLines(1);
        // One spring per item view, kept in its tag; on rebind its listeners are cleared. One
        // spring drives both X and Y scale, so the item always scales evenly.
        final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));

        // Only the first bind after pendingFocus is set is affected, because the flag is cleared
        // at once.
        if (pendingFocus) {
            pendingFocus = false;
            focusedView = holder.itemView;
        }

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Captured at bind time. If leftEdgeIndex is set, for example to 3, only the card
                // bound at position 3 passes the fixedFocus check.
                int index = position;
                if (leftEdgeIndex > 0) {
                    index = leftEdgeIndex;
                }
                // && binds tighter than ||, so isLastPageBefore() alone bypasses both the fixedFocus
                // and index checks. context must be a TopicStandardActivity or this cast throws.
                if (fixedFocus && index == position || ((TopicStandardActivity)context).isLastPageBefore()) {
                    if (hasFocus) {
                        focusedView = holder.itemView;
                        // Zero velocity and a current value of 1 make every focus gain start from
                        // normal size at rest before the card grows to 1.1.
                        spring.setVelocity(0);
                        spring.setCurrentValue(1);
                        spring.setEndValue(1.1);
                        holder.title.setTextColor(context.getResources().getColor(R.color.white));
                        holder.title.setBackgroundColor(context.getResources().getColor(R.color.trans_focus_b));
                        holder.title.setMaxLines(2);
                        // Posted so the frame is sized after layout, when the title's height
                        // already reflects two lines. The isFocused check drops the resize if
                        // focus has moved on in the meantime, and any exception is swallowed.
                        holder.title.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (holder.itemView.isFocused()) {
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.focusFrame.getLayoutParams();
                                        // marginOffset is negative, so subtracting it twice adds
                                        // twice focus_width. For example, a title of 40, a poster
                                        // of 300 and a focus_width of 10 give 40 + 300 + 20 = 360.
                                        lp.height = holder.title.getHeight() + holder.poster.getHeight() - marginOffset * 2;
                                        holder.focusFrame.setLayoutParams(lp);
                                        holder.focusFrame.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        // On focus loss the frame is hidden and the spring returns to 1.0. The
                        // title gets gray_act rather than the gray_title used at bind.
                        holder.focusFrame.setVisibility(View.GONE);
                        spring.setEndValue(1.0);
                        holder.title.setTextColor(context.getResources().getColor(R.color.gray_act));
                        holder.title.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        holder.title.setMaxLines(1);
                    }
                    // Cleared only when the check above passed, so a focus change on a
                    // non-matching card leaves the left-edge lock in place.
                    leftEdgeIndex = 0;
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the left press while leftEdgeIndex is set. Any other
                // key, or an unlocked state, returns false so default focus handling goes on.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (leftEdgeIndex > 0) {
                        return true;
                    }
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value starts empty, so missing or unparseable action data still sends every
                // parameter, with an empty value.
                String actionParam_p1 = "";
                String actionParam_p2 = "";
                String actionParam_p3 = "";
                String actionUrl = "";
                // A JSON parse failure leaves p1 to p3 empty. A key that is missing from valid
                // JSON yields "" through optString.
                if (!TextUtils.isEmpty(items.get(position).getActionParams())) {
                    try {
                        JSONObject actionParam = new JSONObject(items.get(position).getActionParams());
                        actionParam_p1 = actionParam.optString("p1", "");
                        actionParam_p2 = actionParam.optString("p2", "");
                        actionParam_p3 = actionParam.optString("p3", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each value is URL-encoded on its own before it is passed as a parameter, and
                // empty ones are skipped. UTF-8 is a charset every Java platform must support, so
                // these catches are not reached for that reason. A null or empty action URL is
                // passed along unencoded.
                try {
                    actionUrl = items.get(position).getActionUrl();
                    if (!TextUtils.isEmpty(actionUrl)) {
                        actionUrl = URLEncoder.encode(actionUrl, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(actionParam_p1)) {
                        actionParam_p1 = URLEncoder.encode(actionParam_p1, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(actionParam_p2)) {
                        actionParam_p2 = URLEncoder.encode(actionParam_p2, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(actionParam_p3)) {
                        actionParam_p3 = URLEncoder.encode(actionParam_p3, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                ((BaseActivity) context).startActivity(items.get(position).getAction(), new String[]{
                        Utils.getUrlParameter("epgId", String.valueOf(items.get(position).getEpgId())),
                        Utils.getUrlParameter("contentId", String.valueOf(items.get(position).getContentId())),
                        Utils.getUrlParameter("action", String.valueOf(items.get(position).getAction())),
                        Utils.getUrlParameter("actionParam_p1", actionParam_p1),
                        Utils.getUrlParameter("actionParam_p2", actionParam_p2),
                        Utils.getUrlParameter("actionParam_p3", actionParam_p3),
                        Utils.getUrlParameter("actionUrl", actionUrl),
                        Utils.getUrlParameter("sid", String.valueOf(items.get(position).getSid()))
                });
            }
        });
        // Applied on every bind so a reused view takes on the current itemWidth and itemHeight.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.itemView.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        // Before setItems, or after setItems(null), the list shows no cards.
        return items != null ? items.size() : 0;
    }
}
