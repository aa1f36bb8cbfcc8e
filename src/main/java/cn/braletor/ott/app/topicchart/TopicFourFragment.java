/*
 * Shows the first content block of a navigation entry as a single-row horizontal list, with a text
 * view for an item's slogan. setDate stores the bean and, through the handler, initView builds the
 * list. A second handler, mHandler, moves focus into the list 300 ms after items are set. The
 * adapter reports each focused item into focusView, which a down key uses to bring focus back.
 * Left and right keys at the list's edges bounce the focused item sideways with one shared spring
 * and Performer acting on translationX.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.charts.CommonListHolder;
import cn.braletor.ott.app.topicchart.charts.SpaceItemDecoration;
import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class TopicFourFragment extends TopicBaseFragment {
    public Context context;

    private SpringSystem springSystem = SpringSystem.create();
    /**
     * Created on the first edge press and then retargeted, so both edge handlers drive the same
     * Performer.
     */
    private Performer performer;
    Spring commonSpring = springSystem.createSpring();
    private static final String RESULT_BEAN = "result_bean";
    private NavigationInfoBean resultBean = null;
    private CTVRecyclerView ctvRecyclerView;
    private boolean isFirst = true;
    private View view = null;
    /**
     * Last item the adapter reported as focused; it stays null until an item gains focus, and the
     * down key needs it to restore focus.
     */
    private View focusView;
    private CTextView tvVideoContent;
    private int currentPosition;
    /**
     * The item the spring moves now; pressing at an edge on another item rebinds the spring.
     */
    private View springFocusView = null;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (resultBean.getContent().get(0) != null && resultBean.getContent().get(0).getIndexContents() != null && resultBean.getContent().get(0).getIndexContents().size() != 0) {
                tvVideoContent.setText(resultBean.getContent().get(0).getIndexContents().get(currentPosition).getSlogan());
            }
        }
    };

    public static TopicFourFragment newInstance() {
        return new TopicFourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    public void setDate(NavigationInfoBean resultBean) {
        this.resultBean = resultBean;
        // initView runs when this 100 ms message fires if onCreateView has already inflated the
        // layout. Otherwise onCreateView sends the message for the bean stored here.
        handler.sendEmptyMessageDelayed(SET_DATE_MSG_Y, 100);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_four, container, false);
        // Tension 100 with friction 1 is lightly damped, so each nudge overshoots and swings
        // before it settles at 0.
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        // A view made after setDate's message has run, or made again, is filled from the bean.
        if (resultBean != null && !handler.hasMessages(SET_DATE_MSG_Y)) {
            handler.sendEmptyMessage(SET_DATE_MSG_Y);
        }
        return view;
    }

    /**
     * Data message code; only the handler below reads it, while first focus uses the separate
     * mHandler.
     */
    private final int SET_DATE_MSG_Y = 54076;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_DATE_MSG_Y:
                    if (view != null) {
                        initView(view);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initView(View view) {
        tvVideoContent = (CTextView) view.findViewById(R.id.tv_video_content);
        ctvRecyclerView = (CTVRecyclerView) view.findViewById(R.id.topic_standard_fragment_rv);

        ctvRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ctvRecyclerView.setInterceptKeyEvent(true);
        int spaceHeight = DisplayUtils.getPxOnHDpi(32);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spaceHeight);
        // Added once per list, so a second setDate does not widen the gaps.
        if (ctvRecyclerView.getItemDecorationCount() == 0)
            ctvRecyclerView.addItemDecoration(spaceItemDecoration);
        // A single span in horizontal orientation makes one row that scrolls sideways.
        ctvRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        ctvRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                View view;
                // ACTION_DOWN of left or right at the border is consumed after nudging the focused
                // child; other keys and key-up events return false.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    view = ctvRecyclerView.getFocusedChild();
                    handleRightest(view);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    view = ctvRecyclerView.getFocusedChild();
                    handleLeftest(view);
                    return true;
                } else {
                    return false;
                }

            }
        });

        TopicFourItemAdapter itemAdapter = new TopicFourItemAdapter(context);
        // Only the view is kept; the position the adapter passes is not used here.
        itemAdapter.setFocusChangeListener(new TopicFourItemAdapter.IItemFocusChangeListener() {
            @Override
            public void itemFocusChange(View srcView, int position) {
                focusView = srcView;
            }
        });
        ctvRecyclerView.setAdapter(itemAdapter);

        // Items and the first-focus message are set only when the first block exists and has at
        // least one index entry; otherwise the list stays empty.
        if (resultBean != null && resultBean.getContent() != null && resultBean.getContent().size() > 0 && resultBean.getContent().get(0) != null && resultBean.getContent().get(0).getIndexContents() != null && resultBean.getContent().get(0).getIndexContents().size() != 0) {
            itemAdapter.setNavigationBlock(resultBean.getContent().get(0));
            mHandler.sendEmptyMessageDelayed(100, 300);

        }
    }

    /**
     * Separate from handler: code 100 here means first focus, sent 300 ms after the adapter gets
     * its block.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    setFirstFocus();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Focuses the list, then selects the first child whose holder is a CommonListHolder; without
     * one only the list holds focus.
     */
    public void setFirstFocus() {
        ctvRecyclerView.requestFocus();
        for (int i = 0; i < ctvRecyclerView.getChildCount(); i++) {
            View v = ctvRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder vh = ctvRecyclerView.getChildViewHolder(v);
            if (vh instanceof CommonListHolder) {
                ctvRecyclerView.setSelection(i);
                break;
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Down moves focus back to the last focused item; left and right are consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, int updown) {
        // Down refocuses only on ACTION_DOWN, and then still returns false through the base class,
        // so the caller sees it as unhandled. Left and right return true for every action.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Before initView has run, the list is null and the key goes straight to the
                    // base class.
                    if (ctvRecyclerView == null) {
                        return super.onKeyDown(keyCode, event, updown);
                    }
                    if (focusView != null)
                        focusView.requestFocus();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event, updown);
    }

    /**
     * Makes the focused item bounce from translationX 5 to 0 when right is pressed at the list's
     * end.
     */
    private void handleRightest(View view) {
        if (view == null)
            return;
        // The spring is rebound when there is no performer, the item changed, or the property
        // differs. It is snapped to its end value, cleared of listeners and stopped before being
        // attached to the new item.
        if (performer == null || springFocusView == null || springFocusView != view || !performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
            commonSpring.setCurrentValue(commonSpring.getEndValue());
            commonSpring.removeAllListeners();
            commonSpring.setAtRest();
            if (performer == null) {
                performer = new Performer(view, View.TRANSLATION_X);
            } else {
                performer.setTarget(view);
                performer.setProperty(View.TRANSLATION_X);
            }
            commonSpring.addListener(performer);
            commonSpring.setCurrentValue(5);
            commonSpring.setEndValue(0);
            springFocusView = view;
        } else {
            synchronized (commonSpring) {
                // During a swing, a press restarts only at rest or inside (-1.5, 0]. A current
                // value of 2.4 or -1.8 ignores the press, while -0.6 starts again at 5.
                if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
                    commonSpring.setCurrentValue(5);
                    commonSpring.setEndValue(0);
                }
            }

        }
    }

    /**
     * Left-edge counterpart: same rebinding and restart window, but it starts at -5 so the item
     * bounces leftward.
     */
    private void handleLeftest(View view) {
        if (view == null)
            return;
        if (performer == null || springFocusView == null || springFocusView != view || !performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
            commonSpring.setCurrentValue(commonSpring.getEndValue());
            commonSpring.removeAllListeners();
            commonSpring.setAtRest();
            if (performer == null) {
                performer = new Performer(view, View.TRANSLATION_X);
            } else {
                performer.setTarget(view);
                performer.setProperty(View.TRANSLATION_X);
            }
            commonSpring.addListener(performer);
            commonSpring.setCurrentValue(-5);
            commonSpring.setEndValue(0);
            springFocusView = view;
        } else {
            synchronized (commonSpring) {
                if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
                    commonSpring.setCurrentValue(-5);
                    commonSpring.setEndValue(0);
                }
            }

        }
    }
}
