/*
 * Checks that MenuView, a TvRecyclerView over a list of Menu items, reports an item as selected
 * when it gains focus, whether focus is requested directly or moved by D-pad down. The listener
 * receives the menu itself as parent, the item view (a TextView holding the menu's name) and its
 * position, and it records the name and the position in order.
 */
package cn.braletor.ott.lib.wigdets;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.braletor.ott.bean.Menu;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuViewTest {

    @Test
    public void anItemGainingFocusIsReportedSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MenuView menu = new MenuView(activity, null);
        menu.setData(Arrays.asList(new Menu("Week"), new Menu("Month"), new Menu("Year")));
        final List<Object> selected = new ArrayList<>();
        menu.setOnItemSelectedListener(new MenuView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                assertSame(menu, parent);
                selected.add(((TextView) itemView).getText().toString());
                selected.add(position);
            }
        });
        activity.setContentView(menu);
        // The layout pass must run so that the item views exist before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();

        menu.getChildAt(1).requestFocus();
        // Focusing item 1 directly reports exactly one selection, ("Month", 1).
        assertEquals(Arrays.<Object>asList("Month", 1), selected);

        // D-pad down moves focus to item 2, which appends ("Year", 2) after the earlier entry.
        assertTrue(menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(Arrays.<Object>asList("Month", 1, "Year", 2), selected);
    }
}
