/*
 * Shows one block's indexContents as a horizontal TV list and carries out the focus and scroll
 * commands that the tab host sends. scrollToEnd and scrollToHead set scrollTarget and start a
 * smooth scroll; the scroll listener then checks, on each scroll-state change, whether the target
 * item is laid out, and either focuses it and clears the target to -1, or keeps scrolling. Focus
 * state is kept in the adapter's fixedFocus, focusedView, leftEdgeIndex and pendingFocus, which
 * these methods set. At the outer edges of the first and last page, left or right plays a spring
 * bounce on the focused item.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class TopicStandardItemFragment extends Fragment {
    private TopicStandardAdapter topicListAdapter;
    private CTVRecyclerView topic_standard_fragment_rv;
    /**
     * Holds the list position a pending scroll must reach and focus; -1 means no scroll is
     * pending.
     */
    private int scrollTarget = -1;
    private View root;
    public Context context;
    private SpringSystem springSystem = SpringSystem.create();
    Spring commonSpring = springSystem.createSpring();
    private Performer performer;
    /**
     * This page's index among size pages; it decides focus at start-up and which edge bounces.
     */
    private int tag = 0;
    private int size = 0;
    private NavigationInfoBlockBean contentsBean = null;

    public static TopicStandardItemFragment newInstance(int tag, int size, NavigationInfoBlockBean contentsBean) {
        TopicStandardItemFragment fragment = new TopicStandardItemFragment();
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putInt("size", size);
        // The bean goes into the arguments, so it must be Serializable; a null bean gives a page
        // with an empty list.
        args.putSerializable("contentsBean", contentsBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.topic_standard_item_fragment, null);
        context = getActivity();
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getInt("tag");
            size = bundle.getInt("size");
            contentsBean = (NavigationInfoBlockBean) bundle.getSerializable("contentsBean");
        }
        // setUI creates the adapter, so it must run before setDate fills it.
        setUI();
        setDate(contentsBean);

        return root;
    }

    /**
     * 无焦点
     */
    public void scrollStop() {

        // Only the adapter flag changes; nothing scrolls and focus does not move.
        topicListAdapter.fixedFocus = false;
    }

    /**
     * 设置有焦点
     */
    public void viewHasFocus() {

        topicListAdapter.fixedFocus = true;

        // The view the adapter remembers as focused is preferred; otherwise the first laid-out
        // child gets focus, and an empty list gets nothing.
        if (null != topicListAdapter.focusedView) {
            topicListAdapter.focusedView.requestFocus();
        } else {
            if (((topic_standard_fragment_rv != null) && topic_standard_fragment_rv.getChildCount() > 0)) {

                topic_standard_fragment_rv.getChildAt(0).requestFocus();
            }
        }

    }

    /**
     * 视图刷新
     */
    public void refreshView() {
        if (topic_standard_fragment_rv != null && topic_standard_fragment_rv.getChildCount() > 0) {
            topicListAdapter.fixedFocus = false;
            topicListAdapter.leftEdgeIndex = 0;
            // Releases fixed focus and scrolls back to position 0. If a focused view was recorded,
            // pendingFocus is set, and the first laid-out child becomes the remembered view only
            // if it is already position 0; the smooth scroll may not have reached it yet.
            topic_standard_fragment_rv.smoothScrollToPosition(0);
            if (topicListAdapter.focusedView != null) {

                topicListAdapter.pendingFocus = true;

                View view = topic_standard_fragment_rv.getLayoutManager().getChildAt(0);
                int firstItem = topic_standard_fragment_rv.getLayoutManager().getPosition(view);
                if (firstItem == 0) {
                    topicListAdapter.focusedView = topic_standard_fragment_rv.getChildAt(0);
                }
            }
        }
    }

    /**
     * 滚动到尾部
     */
    public void scrollToEnd() {


        if (topic_standard_fragment_rv != null && topic_standard_fragment_rv.getChildCount() > 0) {

            // The target is the last item; for example, with 10 contents the target is 9.
            // contentsBean is non-null here because a list with children was filled from it.
            scrollTarget = contentsBean.getIndexContents().size() - 1;
            topicListAdapter.leftEdgeIndex = scrollTarget;

            topic_standard_fragment_rv.smoothScrollToPosition(topic_standard_fragment_rv.getLastVisiblePosition());
            View view = topic_standard_fragment_rv.getLayoutManager().getChildAt(topic_standard_fragment_rv.getLayoutManager().getChildCount() - 1);

            int pos = topic_standard_fragment_rv.getLayoutManager().getPosition(view);
            // If the last laid-out child is already the target, it is focused at once; otherwise
            // the scroll goes on, and the scroll listener finishes the job when the target
            // appears.
            if (pos == scrollTarget) {
                topicListAdapter.fixedFocus = true;

                view.requestFocus();
                scrollTarget = -1;
            } else {
                topic_standard_fragment_rv.smoothScrollToPosition(topic_standard_fragment_rv.getLastVisiblePosition());
            }
        }
    }

    /**
     * 滚动到头部
     */
    public void scrollToHead() {

        if (topic_standard_fragment_rv != null && topic_standard_fragment_rv.getChildCount() > 0) {
            topicListAdapter.fixedFocus = true;
            scrollTarget = 0;
            topicListAdapter.leftEdgeIndex = scrollTarget;
            // Position 0 is focused later by the scroll listener, once it is the first laid-out
            // child.
            topic_standard_fragment_rv.smoothScrollToPosition(scrollTarget);
        }
    }

    /**
     * 初始化界面
     */
    private void setUI() {
        topic_standard_fragment_rv = (CTVRecyclerView) root.findViewById(R.id.topic_standard_fragment_rv);
        // Only the first page takes focus when it is built.
        if (tag == 0) {
            topic_standard_fragment_rv.requestFocus();
        }
        topicListAdapter = new TopicStandardAdapter(context);
        topic_standard_fragment_rv.setAdapter(topicListAdapter);
        topic_standard_fragment_rv.setItemAnimator(new DefaultItemAnimator());
        topic_standard_fragment_rv.setSpacingWithMargins(-1, DisplayUtils.getPxOnHDpi(32));

        topic_standard_fragment_rv.setInterceptKeyEvent(true);
        // Edge keys bounce only on the outermost pages: right on the last page and left on the
        // first. They are consumed only when the page is both first and last (size 1); otherwise
        // they pass on, and the host can change pages.
        topic_standard_fragment_rv.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                if (tag == size - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleRightest(topic_standard_fragment_rv.getFocusedChild());
                } else if (tag == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleLeftest(topic_standard_fragment_rv.getFocusedChild());
                }

                if (tag == size - 1 && tag == 0 && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {

                    return true;
                }
                return false;
            }
        });


        topic_standard_fragment_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollTarget >= 0) {
                    // A target greater than 0 is looked for among the last laid-out children, and
                    // a target of 0 among the first.
                    int index = scrollTarget > 0 ? recyclerView.getLayoutManager().getChildCount() - 1 : scrollTarget;
                    View view = recyclerView.getLayoutManager().getChildAt(index);
                    int pos = recyclerView.getLayoutManager().getPosition(view);
                    if (pos == scrollTarget) {
                        topicListAdapter.fixedFocus = true;
                        view.requestFocus();
                        scrollTarget = -1;
                    } else if (index > 0) {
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
    }

    private void setDate(NavigationInfoBlockBean contentsBean) {
        if (contentsBean != null) {
            // A null bean leaves the adapter with no items.
            topicListAdapter.setItems(contentsBean.getIndexContents());
            topicListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like the host's bounce: kick the view to 5 and let the spring settle at 0. While the
     * same view is bouncing, a new kick starts only when the spring is at rest or its value lies
     * in (-1.5, 0].
     */
    private void handleRightest(View focus) {
        if (focus != null) {
            if (performer != null && springFocusView != null && springFocusView == focus && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
                synchronized (commonSpring) {
                    if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
                        commonSpring.setCurrentValue(5);
                        commonSpring.setEndValue(0);
                    }
                }
            } else {
                commonSpring.setCurrentValue(commonSpring.getEndValue());//recover former animation
                commonSpring.removeAllListeners();

                commonSpring.setAtRest();

                if (performer == null) {
                    performer = new Performer(focus, View.TRANSLATION_X);
                } else {
                    performer.setTarget(focus);
                    performer.setProperty(View.TRANSLATION_X);
                }
                commonSpring.addListener(performer);

                commonSpring.setCurrentValue(5);
                commonSpring.setEndValue(0);
                springFocusView = focus;
            }
        }
    }

    /**
     * Mirror of handleRightest, with a kick of -5 for the left edge.
     */
    private void handleLeftest(View focus) {
        if (focus != null) {
            if (performer != null && springFocusView != null && springFocusView == focus && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
                synchronized (commonSpring) {
                    if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
                        commonSpring.setCurrentValue(-5);
                        commonSpring.setEndValue(0);
                    }
                }
            } else {
                commonSpring.setCurrentValue(commonSpring.getEndValue());//recover former animation
                commonSpring.removeAllListeners();

                commonSpring.setAtRest();

                if (performer == null) {
                    performer = new Performer(focus, View.TRANSLATION_X);
                } else {
                    performer.setTarget(focus);
                    performer.setProperty(View.TRANSLATION_X);
                }
                commonSpring.addListener(performer);

                commonSpring.setCurrentValue(-5);
                commonSpring.setEndValue(0);
                springFocusView = focus;
            }

        }
    }

    /**
     * Holds the list item the spring currently moves; it is compared with the newly focused child
     * to decide whether the spring must be retargeted.
     */
    private View springFocusView = null;

}
