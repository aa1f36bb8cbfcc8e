/*
 * Checks TvRecyclerView key handling on a vertical ListLayoutManager with key interception turned
 * on. D-pad down moves focus itself between three focusable 100 px items. At the last item, it
 * instead calls the OnInBorderKeyEventListener with the focus direction and the key code. Because
 * the listener returns true, the key counts as consumed and focus stays on the last item.
 */
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TvRecyclerViewTest {

    @Test
    public void keysMoveFocusInsideAndAtTheBorderTheListenerIsAskedAndConsumes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TvRecyclerView list = new TvRecyclerView(activity);
        list.setLayoutManager(new ListLayoutManager(activity, TwoWayLayoutManager.Orientation.VERTICAL));
        list.setInterceptKeyEvent(true);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                // Items must be focusable for requestFocus and key navigation to land on them.
                view.setFocusable(true);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Each border call appends two entries, the direction first and then the key code, so a
        // single call makes the size 2.
        final List<Integer> borderKeys = new ArrayList<>();
        list.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                borderKeys.add(direction);
                borderKeys.add(keyCode);
                return true;
            }
        });
        activity.setContentView(list);
        // The layout pass must run before getChildAt can return attached items to focus.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).requestFocus();

        assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertTrue(list.getChildAt(1).isFocused());
        assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertTrue(list.getChildAt(2).isFocused());
        // The listener is not called while an item below still exists, even though
        // dispatchKeyEvent returns true for both moves.
        assertTrue(borderKeys.isEmpty());

        // Item 2 has nothing below it, so the listener receives FOCUS_DOWN and KEYCODE_DPAD_DOWN,
        // and its true result becomes the result of dispatchKeyEvent.
        assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(2, borderKeys.size());
        assertEquals(View.FOCUS_DOWN, (int) borderKeys.get(0));
        assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, (int) borderKeys.get(1));
        assertTrue(list.getChildAt(2).isFocused());
    }
}
