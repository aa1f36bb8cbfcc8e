/*
 * A horizontally scrolling row of text tabs kept in step with a ViewPager. setViewPager builds one
 * focusable tab per page from the pager's adapter titles, using the colours, width and margin set
 * before it. The class registers itself as the pager's page listener. Focusing a tab makes the
 * pager show its page. A page change scrolls that tab to the middle, and every page event is
 * forwarded to the outside listener. Tab colours are refreshed only when setSelectedTabColor runs,
 * which setViewPager calls once after building the tabs.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.ott.lib.DisplayUtils;

/**
 * Scrolling row of tabs for a ViewPager, one per page titled by the adapter; a focused tab
 * selects its page and the pager's page events are passed on.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The single child of the scroll view; it holds the tabs in page order, so the child index
     * equals the page index.
     */
    private final LinearLayout tabs;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int selectedColor = 0xFFFFFFFF;
    private int normalColor = 0x99FFFFFF;
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemMarginRight;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // The row wraps its content in width, so the scroll view can scroll once the tabs outgrow
        // it.
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Text colours of the current page's tab and of the others, used from setViewPager on. */
    public void setTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    /** Width of each tab from setViewPager on; may be WRAP_CONTENT. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemMarginRight(int itemMarginRight) {
        this.itemMarginRight = itemMarginRight;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /** Builds a tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The indicator becomes one of the pager's listeners and passes each event on to
        // onPageChangeListener.
        viewPager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        // The pager must already have its adapter, because the tab count and titles come from it.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(32));
            tab.setFocusable(true);
            tab.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Focus drives the page: setCurrentItem leads the pager to call
                        // onPageSelected, which scrolls the tab row.
                        TabPageIndicator.this.viewPager.setCurrentItem(page);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // The margin is read here, so it must be set before setViewPager to apply.
            lp.rightMargin = itemMarginRight;
            tabs.addView(tab, lp);
        }
        setSelectedTabColor();
    }

    /** Colours the current page's tab as selected and the others as normal. */
    public void setSelectedTabColor() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? selectedColor : normalColor);
        }
    }

    public void setFocus(int position) {
        // position must be a valid tab index, because getChildAt returns null outside the range.
        tabs.getChildAt(position).requestFocus();
    }

    public int getChildTotal() {
        return tabs.getChildCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            // Passed on unchanged; the indicator itself does nothing with scroll offsets.
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /** Scrolls the page's tab to the middle, then passes the event on. */
    @Override
    public void onPageSelected(int position) {
        View tab = tabs.getChildAt(position);
        // Centres the tab. Example: a view 1000 wide and a tab at left 1200 with width 200 give
        // 1200 - 400 = 800. The tab then shows at 400..600, and smoothScrollTo keeps the scroll
        // within the row's bounds.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Passed on unchanged.
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
