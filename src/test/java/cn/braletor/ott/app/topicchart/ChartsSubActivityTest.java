package cn.braletor.ott.app.topicchart;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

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
        assertNotNull(findText(root, "Music排行榜"));
        assertNotNull(findText(root, "Rock"));
        assertNotNull(findText(root, "Folk"));

        int selected = activity.getResources().getColor(R.color.topic_top_button_focused_color);
        assertEquals(selected, findText(root, "Pop").getCurrentTextColor());
        ((ViewPager) activity.findViewById(R.id.vpager)).setCurrentItem(2);
        await(() -> findText(root, "Folk").getCurrentTextColor() == selected);
        assertNotEquals(selected, findText(root, "Pop").getCurrentTextColor());

        itemWithText(root, "Folk 2").performClick();
        // the host keeps the started screens as a stack: the item's comes after the host page's
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals("21221", item.getData().getQueryParameter("contentId"));
        assertEquals("detail/video", item.getData().getPath());
        assertEquals("home/sub", opened(activity).toString());
    }

    @Test
    public void unknownChartShowsTheNoDataView() {
        ChartsSubActivity activity = open(ChartsSubActivity.class, "epgId=1000&contentId=999");
        await(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertNull(findText(activity.getWindow().getDecorView(), "999排行榜"));
    }
}
