/*
 * Checks TabPageIndicator bound to a CViewPager that has a three-page adapter. The indicator
 * builds one TextView tab per page, inside its first child, titled from getPageTitle. Calling
 * setFocus on a tab moves the pager, and page changes reach the listener set on the indicator.
 * setSelectedTabColor applies the two colours from setTextColor: the first to the current page's
 * tab and the second to the others.
 */
package cn.braletor.ott.lib.wigdets;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

    @Test
    public void tabsFollowThePagerAndAFocusedTabSelectsItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CViewPager pager = new CViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Tab " + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        TabPageIndicator indicator = new TabPageIndicator(activity, null);
        // Judging by the assertions below, the first colour marks the selected tab and the second
        // marks every other tab.
        indicator.setTextColor(0xFFFFFFFF, 0x99FFFFFF);
        indicator.setViewPager(pager);
        final List<Integer> selected = new ArrayList<>();
        // The listener is set on the indicator, not on the pager, and the test expects the
        // indicator to forward the pager's page changes to it.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The indicator is 80 px tall and sits above the 400 px pager in a vertical layout; both
        // must be laid out before their tabs and pages exist.
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);

        assertEquals(3, indicator.getChildTotal());
        assertEquals("Tab 2", ((TextView) tabs.getChildAt(2)).getText().toString());

        // setFocus(2) selects page 2 and records 2; the later pager.setCurrentItem(1) records 1,
        // which gives [2, 1].
        indicator.setFocus(2);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(Arrays.asList(2, 1), selected);

        // The current page is now 1, so tab 1 takes 0xFFFFFFFF and tab 0 takes 0x99FFFFFF.
        indicator.setSelectedTabColor();
        assertEquals(0x99FFFFFF, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }
}
