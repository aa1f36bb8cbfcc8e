/*
 * Shows a tab row above a pager of item pages on a TV screen, and routes D-pad keys between the
 * header, the tab row and the current page's list. Data arrives through setDate and the views
 * through onCreateView, in either order; whichever comes second posts a delayed message whose
 * handler builds one item page per block and wires the pager to the indicator. focusArea and
 * focusInTab record where focus is, and the page-change listener reads them to decide whether a
 * newly selected page resets, scrolls to its start or scrolls to its end. At the first or last
 * tab, left or right plays a short spring bounce on the focused view instead of moving.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CViewPager;
import cn.braletor.ott.lib.wigdets.FixedSpeedScroller;
import cn.braletor.ott.lib.wigdets.TabPageIndicator;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TopicStandardFragment extends TopicBaseFragment {

    private final String TAG = "TopicStandardFragment";
    private View root;
    public Context context;
    /**
     * Each fragment has its own spring, which both bounce methods share; its tension 100 and
     * friction 1 are set in onCreateView.
     */
    final SpringSystem springSystem = SpringSystem.create();
    Spring commonSpring = springSystem.createSpring();
    private TabPageIndicator indicator;
    private TextView indicator_line;
    private CViewPager vpager;
    private Performer performer;
    private TopicPagerAdapter fAdapter;

    /**
     * Holds one page per block, rebuilt by initMenu; the adapter, the page listener and the focus
     * helpers all index into this list by pager position.
     */
    private List<TopicStandardItemFragment> fragmentList = new ArrayList<>();
    private TopicStandardItemFragment fragment;
    /**
     * Holds the previously selected page, so the page listener can tell a move to the left
     * (lastItemId greater than the new position) from a move to the right.
     */
    private int lastItemId = 0;
    /**
     * Set to true by setListFoucse and to false by setIndicatorFoucse, so it is true while focus
     * belongs to a page's list rather than to the tab row.
     */
    private boolean focusInTab = false;
    public int focusArea = 1;//没有按键焦点，0在header 1在button 2在list
    private NavigationInfoBean resultBean = null;
    /**
     * Keeps a short history of selected pages, at most three entries, with the newest last;
     * isLastPageBefore reads it.
     */
    private List<Integer> selectedPages = new ArrayList<>();
    /**
     * Acts as a handshake flag: the first of setDate and setUI only sets it, and the second one
     * posts SET_DATE_MSG_Y, so initMenu runs only once both data and views exist.
     */
    private boolean dataOrViewReady = false;

    public static TopicStandardFragment newInstance() {
        return new TopicStandardFragment();
    }

    /**
     * 设置数据
     */
    public void setDate(NavigationInfoBean resultBean) {
        this.resultBean = resultBean;
        // If the views are already built, the page build is posted 100 ms later; otherwise the
        // flag is set and setUI posts it once the views exist.
        if (dataOrViewReady) {
            handler.sendEmptyMessageDelayed(SET_DATE_MSG_Y, 100);
        } else {
            dataOrViewReady = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before setUI looks them up, and setUI must run before any posted
        // SET_DATE_MSG_Y reaches initMenu.
        root = inflater.inflate(R.layout.topic_standard_fragment_layout, null);
        context = getActivity();
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        setUI();
        return root;
    }

    /**
     * 根据数据创建各页Fragment
     */
    private void initMenu() {
        fragmentList.clear();
        if (resultBean != null) {
            if (resultBean.getBlocks() != null && resultBean.getBlocks().size() > 0) {
                // When the first block's nameType is 1, the tab row and its underline are hidden;
                // onKeyDown then treats the up and down keys as always going to the list.
                if (resultBean.getBlocks().get(0).getNameType() == 1 && null != indicator) {
                    indicator.setVisibility(View.INVISIBLE);
                    indicator_line.setVisibility(View.INVISIBLE);
                } else {
                    indicator_line.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < resultBean.getBlocks().size(); i++) {
                    // The page index, the block count and the matching content entry are passed
                    // in; if getContent() is null, every page gets a null bean and shows an empty
                    // list.
                    fragment = TopicStandardItemFragment.newInstance(i, resultBean.getBlocks().size(), resultBean.getContent() != null ? resultBean.getContent().get(i) : null);
                    fragmentList.add(fragment);
                }
            }
        }
        initView();
    }

    /**
     * 设置布局数据
     */
    private void initView() {
        vpager.setAdapter(fAdapter);
        // An offscreen limit equal to the page count keeps every page alive, so that refreshView,
        // scrollToEnd and scrollToHead can reach the list on any page.
        vpager.setOffscreenPageLimit(fragmentList.size());
        indicator.setTextColor(getResources().getColor(0x5a04003e), getResources().getColor(0x5a040041));
        indicator.setItemWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        indicator.setItemMarginRight(DisplayUtils.getPxOnHDpi(30));
        indicator.setViewPager(vpager);
        // Seeds the history with page 0, the page the pager starts on, so that isLastPageBefore
        // has an entry to read.
        selectedPages.add(0);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The oldest entry is dropped before the new one is added, which caps the history
                // at three; for example, [0,1,2] followed by selecting 3 gives [1,2,3].
                if (selectedPages.size() > 2) {
                    selectedPages.remove(0);
                }
                selectedPages.add(position);
                // When the tab row has focus, every page except the selected one is reset to its
                // start.
                if (!focusInTab) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (position != i) {
                            fragmentList.get(i).refreshView();
                        }
                    }
                }
                // When focus is in a list and the move went left, the new page's list scrolls to
                // its last item; the user arrived from its right side.
                if (lastItemId > position && fAdapter != null && focusInTab) {
                    fragment = fAdapter.getItemFragment(vpager.getCurrentItem());
                    fragment.scrollToEnd();
                } else if (focusInTab) {
                    // On a move to the right with focus in a list, the page just left of the
                    // current one gets its fixed focus released, and the new page scrolls to its
                    // first item.
                    if (vpager.getCurrentItem() > 0) {
                        fAdapter.getItemFragment(vpager.getCurrentItem() - 1).scrollStop();
                    }
                    fragment = fAdapter.getItemFragment(vpager.getCurrentItem());
                    fragment.scrollToHead();
                }
                indicator.setSelectedTabColor();
                lastItemId = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setListFoucse();
        // Message 54999 gives focus to the first page's list after 500 ms; viewHasFocus can only
        // focus children that already exist, so it must wait for them.
        handler.sendEmptyMessageDelayed(54999, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, int ref) {
        // Up from the list (2) moves to the tab row and is consumed; up from the tab row (1) marks
        // the header (0) and goes on to super.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != indicator && indicator.getVisibility() == View.VISIBLE) {
                if (focusArea > 1) {
                    setIndicatorFoucse();
                    return true;
                } else if (focusArea == 1) {
                    focusArea = 0;
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != indicator && indicator.getVisibility() == View.VISIBLE) {
                if (focusArea < 1) {
                    setIndicatorFoucse();
                    return true;
                } else if (focusArea == 1) {
                    setListFoucse();
                }
            } else {
                setListFoucse();
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left is consumed at the first tab, where it bounces. Away from the tab row it is
            // always consumed, so only the tab row passes left on to super.
            if (null != indicator && indicator.findFocus() != null && vpager.getCurrentItem() == 0) {
                handleLeftest(indicator.findFocus());
                return true;
            }
            if (focusArea != 1) {
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // This mirrors the left case: right at the last tab (getChildTotal() - 1) bounces, and
            // outside the tab row right is swallowed.
            if (null != indicator && indicator.findFocus() != null && vpager.getCurrentItem() == indicator.getChildTotal() - 1) {
                handleRightest(indicator.findFocus());
                return true;
            }
            if (focusArea != 1) {
                return true;
            }
        }
        // The result of super is ignored, so every key that gets this far reports false.
        super.onKeyDown(keyCode, event, ref);
        return false;
    }

    /**
     * 设置焦点到list
     */
    private void setListFoucse() {
        focusArea = 2;
        focusInTab = true;
        if (null != fragmentList && fragmentList.size() > 0) {
            fragment = fAdapter.getItemFragment(vpager.getCurrentItem());
            // The page's context is set only in its onCreateView, so a page whose view does not
            // yet exist gets the focus flags but no focus request.
            if (fragment.context != null) {
                fragment.viewHasFocus();
                indicator.setSelectedTabColor();
            }
        }
    }

    /**
     * 设置焦点到TAB
     */
    private void setIndicatorFoucse() {
        focusArea = 1;
        focusInTab = false;
        if (null != fragmentList && fragmentList.size() > 0) {
            // The pager position is used as the tab index, so the tab that gets focus always
            // matches the current page.
            indicator.setFocus(vpager.getCurrentItem());
        }
    }

    /**
     * 上一次选中的页是否在当前页之前
     */
    public boolean isLastPageBefore() {
        // Picks the page selected before the current one: the newest entry if it differs from the
        // current item, and otherwise the entry before it. For example, history [0,2,3] with
        // current 3 gives 2, which is less than 3, so the result is true. The history must hold an
        // entry, which initView supplies.
        int last = selectedPages.get(0);
        if (selectedPages.size() > 1) {
            if (selectedPages.get(selectedPages.size() - 1) != vpager.getCurrentItem()) {
                last = selectedPages.get(selectedPages.size() - 1);
            } else {
                last = selectedPages.get(selectedPages.size() - 2);
            }
        }
        if (last < vpager.getCurrentItem()) {
            return true;
        }
        return false;
    }

    /**
     * 初始化界面
     */
    private void setUI() {

        fAdapter = new TopicPagerAdapter(getChildFragmentManager());
        indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
        indicator_line = (TextView) root.findViewById(R.id.indicator_line);
        vpager = (CViewPager) root.findViewById(R.id.vpager);

        try {
            // Reflection replaces the pager's private mScroller with a FixedSpeedScroller given
            // duration 0. If that fails, the error is logged and the default scroller stays in
            // place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");//通过反射拿到mScroller对象
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(vpager.getContext(), new AccelerateInterpolator(1.5f));
            mScroller.set(vpager, scroller);
            scroller.setmDuration(0);
        } catch (Exception e) {
            Lg.e("TopicStandardItemFragmentList", e.toString());
        }
        if (dataOrViewReady) {
            handler.sendEmptyMessageDelayed(SET_DATE_MSG_Y, 100);
        } else {
            dataOrViewReady = true;
        }
    }

    private void handleRightest(View focus) {
        if (focus != null) {
            // If the spring already drives this same view on TRANSLATION_X, the bounce restarts
            // only when the spring is at rest or its value lies in (-1.5, 0]. This ignores
            // repeated presses while the bounce is still large.
            if (performer != null && springFocusView != null && springFocusView == focus && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
                synchronized (commonSpring) {
                    if (commonSpring.isAtRest() || (commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5)) {
                        // The view is kicked to a translation of 5 and springs back to 0, which
                        // reads as a bump against the right edge.
                        commonSpring.setCurrentValue(5);
                        commonSpring.setEndValue(0);
                    }
                }
            } else {
                // Before the spring is moved to a new view, it jumps to its end value so the old
                // view is left at its rest offset, and it is detached from the old target.
                commonSpring.setCurrentValue(commonSpring.getEndValue());//recover former animation
                commonSpring.removeAllListeners();

                commonSpring.setAtRest();

                if (performer == null) {
                    // One Performer is created once and then retargeted, so at any time only one
                    // view follows the spring.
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
     * Works as the mirror image of handleRightest: it uses the same gating, but the kick is -5, a
     * bump against the left edge.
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
     * ViewPager适配器
     */
    class TopicPagerAdapter extends FragmentPagerAdapter {

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the block's name when it has one; otherwise the title is a fixed label followed
            // by the position, for example the label plus "2" for page 2.
            return resultBean != null && resultBean.getBlocks().get(position).getName() != null ? resultBean.getBlocks().get(position).getName() : "选项卡" + position;
        }

        /**
         * Returns the same object as getItem, already typed as an item page, for the focus and
         * scroll calls.
         */
        public TopicStandardItemFragment getItemFragment(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * The handler runs on the thread that created the fragment, so initMenu and the focus requests
     * run there even though they are posted with delays.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 54999:
                    if (fragmentList.size() > 0) {
                        fragmentList.get(0).viewHasFocus();
                    }
                    break;
                case SET_DATE_MSG_Y:
                    initMenu();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Message code that triggers initMenu; both setDate and setUI post it.
     */
    private final int SET_DATE_MSG_Y = 54076;

    /**
     * Holds the view the spring currently moves; the bounce methods compare it with the newly
     * focused view to decide whether to reuse the running setup.
     */
    private View springFocusView = null;
}
