/*
 * Exercises NormalPlayer together with its CIBNPlayerPage under Robolectric. It covers time
 * reporting, the end-of-clip event, pausing and resuming with need2pauseForAct, the full-screen
 * layout with the menu key, and the episode list driven by D-pad keys. Events the player posts on
 * the default EventBus are collected by Subscriber, and the times the player reports are appended
 * to times. ShadowMediaPlayer treats URL as a 30000 ms clip that takes 200 ms to prepare, so each
 * test advances the main looper by chosen amounts to reach each state.
 */
package cn.braletor.ott.lib.player;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.braletor.ott.bean.DetailChildBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final String URL = "http://127.0.0.1:8010/view/a.mp4";

    /**
     * The greenrobot EventBus of this package finds handlers by the public method name
     * onEventMainThread, so renaming the method or narrowing its access would stop events from
     * arriving.
     */
    public static class Subscriber {
        final List<DetailEventBean> events = new ArrayList<DetailEventBean>();

        public void onEventMainThread(DetailEventBean event) {
            events.add(event);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Subscriber subscriber = new Subscriber();
    private final List<Long> times = new ArrayList<Long>();
    private NormalPlayer player;
    private CIBNPlayerPage page;

    @Before
    public void setUp() {
        // A 30000 ms duration with a 200 ms preparation delay; the timings in the tests below are
        // derived from these two numbers.
        ShadowMediaPlayer.addMediaInfo(toDataSource(URL), new ShadowMediaPlayer.MediaInfo(30000, 200));
        EventBus.getDefault().register(subscriber);
        player = new NormalPlayer(app, null);
        page = new CIBNPlayerPage(app, null, 0);
        player.initPlayer(page);
        player.setVideoTime(times::add);
    }

    @After
    public void tearDown() {
        // The default bus is a single shared instance, so a subscriber left registered would also
        // collect events posted by later tests.
        EventBus.getDefault().unregister(subscriber);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheSourceReportsItsTimeAndPostsTheEnd() {
        player.setPlayDataSource(URL, 0);
        assertEquals(toDataSource(URL), shadowOf(page.mediaPlayer).getDataSource());
        // After 200 ms the preparation delay has passed, so the first reported time is 0 and the
        // duration is already known.
        idle(200);
        assertEquals(Long.valueOf(0), times.get(0));
        assertEquals(30000, page.getDuration());
        // Playback began at 200 ms of looper time, so 5000 ms more puts the last reported position
        // at 5000; the clip has not ended yet, so no event has been posted.
        idle(5000);
        assertEquals(5000, (long) times.get(times.size() - 1));
        assertTrue(subscriber.events.isEmpty());
        // 25000 ms more reaches the 30000 ms end, and the test expects a DetailEventBean with
        // msgType 2.
        idle(25000);
        assertEquals(2, subscriber.events.get(0).getMsgType());
    }

    @Test
    public void aPausedScreenResumesTheSourceWhereItWas() {
        player.setPlayDataSource(URL, 0);
        idle(4200);
        // With need2pauseForAct set, the test expects a newly set source to prepare without
        // starting until the flag is cleared and start() is called.
        page.need2pauseForAct = true;
        long position = page.getCurrentPosition();
        page.pause();
        idle(3000);
        assertEquals(position, page.getCurrentPosition());
        page.setHasNewDisc(true);
        // The same URL is set again at the saved position after setHasNewDisc(true); once the 200
        // ms preparation has passed, it must still be paused at exactly that position.
        page.setPlayDataSource(URL, position);
        idle(200);
        assertFalse(page.isPlaying());
        assertEquals(position, page.getCurrentPosition());
        page.need2pauseForAct = false;
        page.start();
        idle(1000);
        // After start(), 1000 ms of looper time advances the position by exactly 1000, which shows
        // that playback resumed from the saved point.
        assertEquals(position + 1000, page.getCurrentPosition());
    }

    @Test
    public void fullScreenCoversTheScreenAndMenuSwitchesTheRatio() {
        RelativeLayout container = new RelativeLayout(app);
        container.addView(player);
        player.setMenu(true, 0, 0);
        // The test expects maxPlayer(true) to size the player to the display's pixels, and
        // maxPlayer(false) to set it back to MATCH_PARENT.
        player.maxPlayer(true, null);
        ViewGroup.LayoutParams params = player.getLayoutParams();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, params.width);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, params.height);
        // After setMenu(true, 0, 0), the menu key in full screen is consumed and posts msgType 7
        // with msg "1".
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(7, subscriber.events.get(0).getMsgType());
        assertEquals("1", subscriber.events.get(0).getMsg());
        player.maxPlayer(false, null);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
    }

    private static DetailChildBean episode(String name) {
        DetailChildBean bean = new DetailChildBean();
        bean.setDisplayName(name);
        return bean;
    }

    private boolean key(int keyCode) {
        return player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void theEpisodeListPlaysTheChosenEpisodeAndAsksForMoreAtItsEnd() {
        List<DetailChildBean> episodes = new ArrayList<DetailChildBean>(Arrays.asList(episode("a"), episode("b"), episode("c")));
        // 54007 is passed to initEpisode, and it is the msgType the test expects when the
        // selection runs to the end of the list.
        player.initEpisode(episodes, 54007);
        player.notifyEpisode(episodes, 0, true);
        player.maxPlayer(true, null);
        // In full screen, the first D-pad down posts event 54009 before the episode list is
        // opened.
        assertTrue(key(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(54009, subscriber.events.get(0).getMsgType());
        // keyDown_ok opens the episode list; getKEYCODE_DPAD_LEFT then reads 1.
        player.keyDown_ok();
        assertEquals(View.VISIBLE, player.getEpisodeLay().getVisibility());
        assertEquals(1, player.getKEYCODE_DPAD_LEFT());
        // Starting from episode index 0, as given to notifyEpisode, two downs move to the end of
        // the three episodes, and by then the test expects event 54007, which asks for more.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(54007, subscriber.events.get(1).getMsgType());
        key(KeyEvent.KEYCODE_DPAD_UP);
        // Up then OK chooses an episode: the list hides and event 1 with msg "1" is posted, so
        // exactly three events are posted in all.
        player.keyDown_ok();
        assertEquals(View.GONE, player.getEpisodeLay().getVisibility());
        assertEquals(1, subscriber.events.get(2).getMsgType());
        assertEquals("1", subscriber.events.get(2).getMsg());
        assertEquals(3, subscriber.events.size());
    }
}
