package cn.braletor.ott.app.topicchart;

import android.app.Activity;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.braletor.ott.app.topicchart.holders.ScrollHorizontalCacheHolder;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.base.BaseApplication;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicZhFragmentTest extends ScreenTest {

    @Test
    public void mixedPageLaysOutItsBlocksSpringsTheFocusedItemAndOpensIt() {
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=857");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Highlight 3") != null);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // title rows (1), posters (0), people (2), topics (7) padded with a spacer (12), a title and
        // tags (10) for the block without layout, text (14), circle (15), image (17), the AI row
        // (16); the block of an unknown type is left out
        int[] types = {1, 0, 0, 0, 1, 2, 2, 2, 2, 1, 7, 7, 7, 7, 12, 1, 10, 10, 10, 14, 15, 17, 1, 16};
        assertEquals(types.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals("position " + i, types[i], grid.getAdapter().getItemViewType(i));
        }

        // a round portrait is drawn whole inside its cell, which is wider than tall
        ImageView portrait = grid.getChildAt(5).findViewById(R.id.img);
        await(() -> portrait.getDrawable() != null);
        RectF drawn = new RectF(portrait.getDrawable().getBounds());
        portrait.getImageMatrix().mapRect(drawn);
        assertTrue("drawn " + drawn, drawn.top >= 0 && drawn.bottom <= portrait.getHeight() && drawn.left >= 0 && drawn.right <= portrait.getWidth());

        View poster = itemWithText(root, "Highlight 2");
        // the page first settles its own focus
        Host.settle(1500);
        poster.requestFocus();
        Host.settle(600);
        assertTrue("scale " + poster.getScaleX(), poster.getScaleX() > 1.05f);
        assertEquals(View.VISIBLE, poster.findViewById(R.id.focus).getVisibility());
        poster.performClick();
        Uri uri = opened(activity);
        assertEquals("topic/standard", uri.getPath());
        assertEquals("8571", uri.getQueryParameter("contentId"));
        assertEquals("x y", uri.getQueryParameter("actionParam_p2"));
        assertEquals("3", uri.getQueryParameter("sid"));
    }

    @Test
    public void recommendationRowShowsPlaceholdersUntilTheAnswerAndASecondRowTakesTheCachedList() {
        BaseApplication.publicTID = "tid" + System.nanoTime();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        NavigationInfoItemBean row = new NavigationInfoItemBean(16);

        ScrollHorizontalCacheHolder first = new ScrollHorizontalCacheHolder(parent, "1000");
        parent.addView(first.itemView);
        first.loadItems(row);
        // six placeholders until the server answers
        assertEquals(6, first.adapter.getItemCount());
        await(() -> findText(first.itemView, "Pick 1") != null);

        server.stop();
        ScrollHorizontalCacheHolder second = new ScrollHorizontalCacheHolder(parent, "1000");
        parent.addView(second.itemView);
        second.loadItems(row);
        assertEquals(8, second.adapter.getItemCount());
    }

    private final List<MediaPlayer> players = new ArrayList<>();

    private TextView liveMessage(String contentId) {
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=" + contentId);
        await(() -> activity.findViewById(R.id.live_msg_tv) != null
                && activity.findViewById(R.id.live_msg_tv).getVisibility() == View.VISIBLE);
        return activity.findViewById(R.id.live_msg_tv);
    }

    @Test
    public void liveEventPlaysWhileOnAndTellsNotStartedEndedOrNoAddress() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=858");
        View root = activity.getWindow().getDecorView();
        await(() -> !players.isEmpty() && DataSource.toDataSource(server.url() + "/view/live8801.m3u8")
                .equals(shadowOf(players.get(players.size() - 1)).getDataSource()));
        assertNotNull(findText(root, "New Year Gala"));
        assertNotNull(findText(root, "Live from the studio"));

        assertEquals("未开始", liveMessage("859").getText().toString());
        assertEquals("已结束", liveMessage("860").getText().toString());

        open(TopicStandardActivity.class, "epgId=1000&contentId=861");
        await(() -> "播放地址获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
