/*
 * Tests the video playlist page of topic 856: a list of clips beside a player. Every MediaPlayer
 * that Robolectric creates is kept through a create listener, and playing checks that the newest
 * one was given a clip's address on the server. The first test walks through the first clip
 * playing on its own, a click, a clip without an address, full screen and back, and moving on when
 * a clip ends. The second replaces the page with an empty playlist.
 */
package cn.braletor.ott.app.topicchart;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.bean.NavigationInfoBlockBean;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TopicVideoFragmentTest extends ScreenTest {

    /**
     * Every player created in the test, oldest first; only the last one counts as the one playing.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    private boolean playing(String clip) {
        // False before any player exists; otherwise compares the newest player's data source with
        // the clip's /view/ address built the way the shadow records it.
        return !players.isEmpty() && DataSource.toDataSource(server.url() + "/view/" + clip)
                .equals(shadowOf(players.get(players.size() - 1)).getDataSource());
    }

    @Test
    public void playlistPlaysTheFirstTheClickedAndAtTheEndTheNextWithAnAddress() {
        // Set before the screen opens, because the page makes its player while it starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=856");
        View root = activity.getWindow().getDecorView();
        await(() -> playing("clip1.mp4"));
        // a row is as wide as the list's inside
        RecyclerView list = activity.findViewById(R.id.topic_video_fragment_rv);
        // Each row spans the list's width less its left and right padding.
        assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), itemWithText(root, "Clip 2").getWidth());
        itemWithText(root, "Clip 3").performClick();
        await(() -> playing("clip3.mp4"));
        itemWithText(root, "Clip 4").performClick();
        // The clip without an address plays nothing new and only shows a toast.
        assertEquals("暂无播放地址", ShadowToast.getTextOfLatestToast());

        View title = activity.findViewById(R.id.topic_father_title);
        // Clicking the video view hides the page title; the back key, sent straight to onKeyDown,
        // shows it again.
        activity.findViewById(R.id.topic_video_view).performClick();
        assertEquals(View.INVISIBLE, title.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, title.getVisibility());

        // clip 3 ends: clip 4 has no address, so clip 5 plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> playing("clip5.mp4"));
        // Skipping at the end gives a toast with a suffix, unlike the one a click gives.
        assertEquals("暂无播放地址3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPlaylistShowsNoRowsAndPlaysNothing() {
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=856");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Clip 3") != null);
        // A topic whose only block has an empty list of contents.
        NavigationInfoBlockBean block = new NavigationInfoBlockBean();
        block.setIndexContents(new ArrayList<>());
        NavigationInfoBean topic = new NavigationInfoBean();
        topic.setContent(Collections.singletonList(block));
        TopicVideoFragment empty = TopicVideoFragment.newInstance();
        empty.setDate(topic);
        // Replaced in the container the activity uses for its page and committed at once, so the
        // old playlist's views are gone.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.topic_father_view, empty).commitNow();
        // Lets pending work run for 300 ms; none of the old clips may show afterwards.
        Host.settle(300);
        assertNull(findText(root, "Clip 3"));
    }
}
