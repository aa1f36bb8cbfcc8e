/*
 * Shows one block's ranked item list in a CTVRecyclerView backed by ChartsSubItemAdapter. The page
 * index tag, page count size and block bean are read from the arguments that newInstance builds. A
 * parent drives focus through the public methods. scrollStop and viewHasFocus toggle the adapter's
 * selectable flag and restore focus. refreshView, scrollToHead and scrollToEnd start smooth
 * scrolls and store the target in scrollTarget and the adapter's pendingFocusPosition, leaving the
 * scroll listener to focus that target once it is laid out. A left key at the list border on the
 * first page, or a right key on the last page, makes the focused item bounce sideways through one
 * shared spring and Performer.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

/**
 * 排行榜子页面实例
 */
public class ChartsSubItemFragment extends Fragment {

    public Context context;

    private int currentPosition;

    private View root;
    private CTVRecyclerView topic_standard_fragment_rv;
    private ChartsSubItemAdapter topicListAdapter;
    private boolean isFirst = true;
    private CTextView tvVideoContent;

    /**
     * Pending focus target: -1 means none, 0 means the first item, and any positive value means
     * the last item's adapter position.
     */
    private int scrollTarget = -1;

    private SpringSystem springSystem = SpringSystem.create();
    /**
     * Reused across edge bounces and retargeted to whichever item view is bouncing.
     */
    private Performer performer;             //Performer是动画执行器

    /**
     * tag is this page's index among size pages; the edge checks treat tag 0 as the first page and
     * tag size - 1 as the last.
     */
    private int tag = 0;
    private int size = 0;
    /**
     * Shared by both edge handlers, so left and right bounces never run on two springs at once;
     * onCreateView gives it tension 100 and friction 1, which leaves it springy.
     */
    Spring commonSpring = springSystem.createSpring();

    /**
     * The item view the performer currently moves, used to tell a repeated press on the same item
     * from a move to another one.
     */
    private View springFocusView = null;

    private NavigationInfoBlockBean contentsBean = null;

    public static ChartsSubItemFragment newInstance(int tag, int size,
                                                    NavigationInfoBlockBean contentsBean) {
        ChartsSubItemFragment fragment = new ChartsSubItemFragment();

        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putInt("size", size);
        args.putSerializable("contentsBean", contentsBean);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        root = inflater.inflate(R.layout.charts_sub_item_fragment, null);
        tvVideoContent = (CTextView) root.findViewById(R.id.tv_video_content);
        // Without arguments, tag and size stay 0 and contentsBean stays null, so the list is left
        // empty.
        Bundle bundle = getArguments();
        if (null != bundle) {
            tag = bundle.getInt("tag");
            size = bundle.getInt("size");
            contentsBean = (NavigationInfoBlockBean) bundle.getSerializable("contentsBean");
        }
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        // setUI must run first because setDate writes into the adapter that setUI creates.
        setUI();
        setDate(contentsBean);
        return root;
    }

    public void scrollStop() {
        topicListAdapter.selectable = false;
    }

    public void viewHasFocus() {
        // 获取焦点后设置标记
        topicListAdapter.selectable = true;
        // Prefers the last focused item, otherwise the first attached child; with no children
        // nothing is focused.
        if (topicListAdapter.focusedView != null) {
            topicListAdapter.focusedView.requestFocus();
        } else {
            if (topic_standard_fragment_rv != null && topic_standard_fragment_rv.getChildCount() > 0) {
                topic_standard_fragment_rv.getChildAt(0).requestFocus();
            }
        }
    }

    public void refreshView() {
        if (topic_standard_fragment_rv != null && topic_standard_fragment_rv.getChildCount() > 0) {
            // Selection is switched off and the pending focus set to position 0 while the list
            // scrolls back to the start.
            topicListAdapter.selectable = false;
            topicListAdapter.pendingFocusPosition = 0;
            topic_standard_fragment_rv.smoothScrollToPosition(0);

            if (topicListAdapter.focusedView != null) {
                topicListAdapter.requestFocus = true;
                // If the first laid-out child is already adapter position 0, it becomes the
                // remembered focus view at once, e.g. when the list was already near the top.
                View view = topic_standard_fragment_rv.getLayoutManager().getChildAt(0);
                if (topic_standard_fragment_rv.getLayoutManager().getPosition(view) == 0) {
                    View v = topic_standard_fragment_rv.getChildAt(0);
                    topicListAdapter.focusedView = v;
                }

            }
        }
    }

    public void scrollToEnd() {
        if (topic_standard_fragment_rv != null && topic_standard_fragment_rv.getChildCount() > 0) {
            // The target is the last adapter position, e.g. 20 items give 19.
            scrollTarget = contentsBean.getIndexContents().size() - 1;
            topicListAdapter.pendingFocusPosition = scrollTarget;
            // Scrolling goes to the last visible position, so a long list reaches its end in
            // several steps that the scroll listener continues.
            topic_standard_fragment_rv.smoothScrollToPosition(topic_standard_fragment_rv.getLastVisiblePosition());

            View view = topic_standard_fragment_rv.getLayoutManager().getChildAt(topic_standard_fragment_rv.getLayoutManager().getChildCount() - 1);
            // When the last laid-out child already is the target, focus lands now and the target
            // is cleared; otherwise another scroll is started.
            if (topic_standard_fragment_rv.getLayoutManager().getPosition(view) == scrollTarget) {
                topicListAdapter.selectable = true;
                view.requestFocus();
                scrollTarget = -1;
            } else {
                topic_standard_fragment_rv.smoothScrollToPosition(topic_standard_fragment_rv.getLastVisiblePosition());
            }
        }
    }

    public void scrollToHead() {
        if (topic_standard_fragment_rv != null && topic_standard_fragment_rv.getChildCount() > 0) {
            // Unlike refreshView, selection stays on here, and the scroll listener places focus
            // once position 0 is laid out.
            topicListAdapter.selectable = true;
            scrollTarget = 0;
            topicListAdapter.pendingFocusPosition = scrollTarget;
            topic_standard_fragment_rv.smoothScrollToPosition(scrollTarget);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Runs only when the block, its list and the item at currentPosition are present, then
            // shows that item's slogan in tvVideoContent.
            if (contentsBean != null && contentsBean.getIndexContents() != null && contentsBean.getIndexContents().get
                    (currentPosition) != null) {
                tvVideoContent.setText(contentsBean.getIndexContents().get
                        (currentPosition).getSlogan());
            }
        }
    };


    private void setUI() {
        topic_standard_fragment_rv = (CTVRecyclerView) root.findViewById(R.id.topic_standard_fragment_rv);
        topicListAdapter = new ChartsSubItemAdapter(context);
        topic_standard_fragment_rv.setAdapter(topicListAdapter);
        topic_standard_fragment_rv.setItemAnimator(new DefaultItemAnimator());
        topic_standard_fragment_rv.setSpacingWithMargins(-1, DisplayUtils.getPxOnHDpi(32));

        topic_standard_fragment_rv.setInterceptKeyEvent(true);
        topic_standard_fragment_rv.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // On the last page, the right key bounces the focused item to the right; the check
                // reacts to key down only.
                if (tag == size - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {//向右按键
                    handleRightest(topic_standard_fragment_rv.getFocusedChild());

                }
                if (tag == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {//向左按键
                    handleLeftest(topic_standard_fragment_rv.getFocusedChild());
                }

                // Consumes left and right only when tag is both 0 and size - 1, that is, when
                // there is a single page; otherwise the key is passed on.
                return tag == size - 1 && tag == 0 && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
            }
        });
        topic_standard_fragment_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Runs on every scroll state change while a target is pending; target 0 checks the
                // first laid-out child and a positive target checks the last one.
                if (scrollTarget >= 0) {
                    int scrollToPosition = scrollTarget;
                    if (scrollToPosition > 0) {
                        scrollToPosition = recyclerView.getLayoutManager().getChildCount() - 1;
                    }
                    View view = recyclerView.getLayoutManager().getChildAt(scrollToPosition);
                    // A match means the target is on screen, so it gets focus, selection is
                    // re-enabled and the pending target is cleared.
                    if (recyclerView.getLayoutManager().getPosition(view) == scrollTarget) {
                        topicListAdapter.selectable = true;
                        view.requestFocus();
                        scrollTarget = -1;
                    } else if (scrollToPosition > 0) {
                        view.requestFocus();
                        topic_standard_fragment_rv.smoothScrollBy(view.getWidth() * 5, 0);
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        topicListAdapter.setItemFocusChangeListener(new ChartsSubItemAdapter.IItemFocusChangeListener() {
            @Override
            public void itemFocusChange(View v, int position) {
            }
        });
    }

    private void setDate(NavigationInfoBlockBean contentsBean) {

        if (contentsBean != null) {
            // With a null bean nothing is set and the list stays empty.
            topicListAdapter.setItems(contentsBean.getIndexContents());
            topicListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void handleRightest(View v) {

        // A null focused child, e.g. in an empty list, does nothing.
        if (v != null) {

            // Same item with the performer already on translationX: only the spring is restarted,
            // without retargeting.
            if (performer != null && springFocusView != null && springFocusView == v
                    && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {

                synchronized (commonSpring) {

                    // Restarts from 5 only when the spring is at rest or its value lies in -1.5 <
                    // value ≤ 0, so repeated presses while the item is well off centre do not
                    // stack.
                    if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {

                        commonSpring.setCurrentValue(5);
                        commonSpring.setEndValue(0);
                    }
                }
            } else {
                // Moving the spring to its end value lets the still-attached performer put the
                // previous item at that value before the listener is removed.
                commonSpring.setCurrentValue(commonSpring.getEndValue()); //记录当前执行到了哪里
                commonSpring.removeAllListeners();    //移除所有原来在spring上注册的监听
                commonSpring.setAtRest();

                if (performer == null) {
                    performer = new Performer(v, View.TRANSLATION_X);
                } else {
                    performer.setTarget(v);
                    performer.setProperty(View.TRANSLATION_X);
                }
                commonSpring.addListener(performer);
                // Starts 5 px to the right and springs back to 0, so the item bounces toward the
                // pressed direction.
                commonSpring.setCurrentValue(5);
                commonSpring.setEndValue(0);
                springFocusView = v;
            }
        }
    }

    /**
     * Mirrors handleRightest with a start value of -5, so the item bounces to the left; both share
     * commonSpring, performer and springFocusView.
     */
    private void handleLeftest(View v) {

        if (v != null) {

            if (performer != null && springFocusView != null && springFocusView == v
                    && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {

                synchronized (commonSpring) {

                    if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {

                        commonSpring.setCurrentValue(-5);
                        commonSpring.setEndValue(0);
                    }
                }
            } else {
                commonSpring.setCurrentValue(commonSpring.getEndValue()); //记录当前执行到了哪里
                commonSpring.removeAllListeners();    //移除所有原来在spring上注册的监听
                commonSpring.setAtRest();

                if (performer == null) {
                    performer = new Performer(v, View.TRANSLATION_X);
                } else {
                    performer.setTarget(v);
                    performer.setProperty(View.TRANSLATION_X);
                }
                commonSpring.addListener(performer);
                commonSpring.setCurrentValue(-5);
                commonSpring.setEndValue(0);
                springFocusView = v;
            }
        }
    }
}
