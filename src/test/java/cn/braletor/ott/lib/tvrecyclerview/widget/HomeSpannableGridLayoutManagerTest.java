/*
 * Checks how HomeSpannableGridLayoutManager places items in a vertical grid of 120 lanes. Item 0
 * spans all 120 lanes and 6 rows, and every poster spans 20 lanes and 30 rows, so six posters fill
 * one band. One unit is the list's width divided by 120, and each cell edge is compared in those
 * units. The second test scrolls to a position and checks that only the bands in view are
 * attached.
 */
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSpannableGridLayoutManagerTest {

    /** A 120 x 6 title row, then the given number of 20 x 30 posters. */
    private RecyclerView grid(final int posters) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new HomeSpannableGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, 120, 120));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                // The layout params come from the manager, so onBindViewHolder can cast them to
                // its LayoutParams type and set the spans.
                view.setLayoutParams(((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams());
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                HomeSpannableGridLayoutManager.LayoutParams lp = (HomeSpannableGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                lp.colSpan = position == 0 ? 120 : 20;
                lp.rowSpan = position == 0 ? 6 : 30;
                holder.itemView.setLayoutParams(lp);
            }

            @Override
            public int getItemCount() {
                return posters + 1;
            }
        });
        activity.setContentView(list);
        // Idling the main looper lets the posted layout pass run before the test reads any child
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void assertCell(View child, int unit, int left, int top, int width, int height) {
        assertEquals(left * unit, child.getLeft());
        assertEquals(top * unit, child.getTop());
        assertEquals((left + width) * unit, child.getRight());
        assertEquals((top + height) * unit, child.getBottom());
    }

    @Test
    public void titleRowOnTopThenPostersSideBySideWrappingAt120Lanes() {
        RecyclerView list = grid(7);
        // Integer division drops any remainder; for example, a width of 480 px gives a unit of 4,
        // so poster 2 spans from 80 to 160 px.
        int unit = list.getWidth() / 120;
        assertEquals(8, list.getChildCount());
        assertCell(list.getChildAt(0), unit, 0, 0, 120, 6);
        for (int i = 1; i <= 6; i++) {
            // Posters 1 to 6 sit side by side starting at row 6, just below the 6-row title, at
            // lanes 0, 20 and so on up to 100.
            assertCell(list.getChildAt(i), unit, (i - 1) * 20, 6, 20, 30);
        }
        // The seventh poster would need lanes 120 to 140, so it wraps to lane 0 on the band
        // starting at row 6 + 30 = 36.
        assertCell(list.getChildAt(7), unit, 0, 36, 20, 30);
    }

    @Test
    public void scrollToPositionPutsItsRowOnTopAndOnlyShownRowsAreAttached() {
        RecyclerView list = grid(60);
        HomeSpannableGridLayoutManager layout = (HomeSpannableGridLayoutManager) list.getLayoutManager();
        list.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, layout.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());
        // A ceiling division of the height by a poster's pixel height (30 units of width/120); for
        // example, 480 by 800 gives 120 px posters and (800 + 119) / 120 = 7 bands.
        int rows = (list.getHeight() + 30 * list.getWidth() / 120 - 1) / (30 * list.getWidth() / 120);
        // Position 13 is the first poster of the third band (1 to 6, 7 to 12, 13 to 18), and each
        // band holds 6 posters, so with 7 bands the last visible position is 13 + 42 - 1 = 54.
        assertEquals(13 + rows * 6 - 1, layout.getLastVisiblePosition());
        // The child count equals the visible range, which means no band outside the viewport stays
        // attached.
        assertEquals(layout.getLastVisiblePosition() - 13 + 1, list.getChildCount());
    }
}
