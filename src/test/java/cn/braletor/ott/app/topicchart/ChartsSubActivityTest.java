/*
 * Tests the sub-chart screen: its title, one tab per block with the selected tab colored, and the
 * posters of the selected tab. It also checks what happens when chart data reaches the screen's
 * handler after the screen was stopped or destroyed. Data is injected by posting INIT_DATA to the
 * private handler once the screen's own request for an unknown chart has finished.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.braletor.ott.bean.NavigationInfoNewBean;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChartsSubActivityTest extends ScreenTest {

    @Test
    public void titleTabsPostersOfTheSelectedTabAndItemOpensAfterTheHostPage() {
        ChartsSubActivity activity = open(ChartsSubActivity.class, "epgId=1000&contentId=212");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Pop 1") != null);
        // The title is the chart's name followed by a fixed suffix.
        assertNotNull(findText(root, "Music排行榜"));
        assertNotNull(findText(root, "Rock"));
        assertNotNull(findText(root, "Folk"));

        int selected = activity.getResources().getColor(R.color.topic_top_button_focused_color);
        assertEquals(selected, findText(root, "Pop").getCurrentTextColor());
        ((ViewPager) activity.findViewById(R.id.vpager)).setCurrentItem(2);
        // Selecting page 2 must move the selected color to the third tab and take it off the
        // first.
        await(() -> findText(root, "Folk").getCurrentTextColor() == selected);
        assertNotEquals(selected, findText(root, "Pop").getCurrentTextColor());

        itemWithText(root, "Folk 2").performClick();
        // the host keeps the started screens as a stack: the item's comes after the host page's
        Intent item = shadowOf(activity).getNextStartedActivity();
        // The item's intent is read first, so the host page that opened then returns comes from
        // the earlier start.
        assertEquals("21221", item.getData().getQueryParameter("contentId"));
        assertEquals("detail/video", item.getData().getPath());
        assertEquals("home/sub", opened(activity).toString());
    }

    @Test
    public void chartDataWhileStoppedShowsOnReturnAndDataAfterBackTouchesNothing() throws Exception {
        // the user leaves while the chart loads; its data comes after the state was saved
        ActivityController<ChartsSubActivity> left = start();
        // State is saved and the screen stopped before the data arrives, and the data must still
        // show once the screen restarts and resumes.
        left.pause().saveInstanceState(new Bundle()).stop();
        deliver(left.get());
        left.restart().resume();
        await(() -> findText(left.get().getWindow().getDecorView(), "Pop 1") != null);
        assertEquals("Music排行榜", title(left));
        // the user pressed back before the data came
        ActivityController<ChartsSubActivity> closed = start();
        // Destroyed before the data arrives: the message must leave the title empty and throw
        // nothing.
        closed.pause().stop().destroy();
        deliver(closed.get());
        assertEquals("", title(closed));
    }

    /** A screen whose own request has been answered (an unknown chart). */
    private static ActivityController<ChartsSubActivity> start() {
        // Content id 999 is unknown, so waiting for the no-data view makes sure the screen's own
        // answer has landed before deliver injects another.
        ActivityController<ChartsSubActivity> screen = Robolectric.buildActivity(ChartsSubActivity.class, Host.intent(ChartsSubActivity.class, "epgId=1000&contentId=999")).setup();
        await(() -> screen.get().findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Hands the screen's handler a chart's data, as the answer to its request does. */
    private static void deliver(ChartsSubActivity activity) throws Exception {
        // The field is private, so reflection fetches the handler, and it is sent a one-block,
        // one-poster chart named Music.
        Field field = ChartsSubActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(activity);
        handler.sendMessage(handler.obtainMessage(ChartsSubActivity.INIT_DATA, JSON.parseObject(
                "{'name':'Music','newblocks':[{'name':'Pop'}],'newcontent':[{'name':'Pop','indexContents':[{'displayName':'Pop 1'}]}]}",
                NavigationInfoNewBean.class)));
        // Host.settle lets the message and whatever it posts run before the caller checks.
        Host.settle(700);
    }

    private static String title(ActivityController<ChartsSubActivity> screen) {
        return ((TextView) screen.get().findViewById(R.id.ctv_title)).getText().toString();
    }

    @Test
    public void unknownChartShowsTheNoDataView() {
        ChartsSubActivity activity = open(ChartsSubActivity.class, "epgId=1000&contentId=999");
        await(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // The title must not be built from the content id when the chart is unknown.
        assertNull(findText(activity.getWindow().getDecorView(), "999排行榜"));
    }
}
