/*
 * Drives the radio screen through an activity controller so its lifecycle can be stepped. Stations
 * load into a looping ViewPager, and the focused station plays through a MediaPlayer that is
 * captured when it is created. Pausing stops playback. A station switch queued on ThreadExecutor
 * must survive the screen's destruction.
 */
package cn.braletor.ott.app.topicchart;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.braletor.ott.lib.ThreadExecutor;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BroadcastActivityTest extends ScreenTest {

    /**
     * Every MediaPlayer created while the create listener is set, in creation order; the tests
     * read only the first one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /**
     * Climbs from the view showing a station's name up to the page that is a direct child of the
     * ViewPager, since that page is what takes focus.
     */
    private View station(View root, String name) {
        View view = findText(root, name);
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * True only once the first created player has the given address as its data source and is
     * playing; going through DataSource puts the URL in the shadow's form.
     */
    private boolean playing(String url) {
        return !players.isEmpty() && DataSource.toDataSource(url).equals(shadowOf(players.get(0)).getDataSource())
                && players.get(0).isPlaying();
    }

    @Test
    public void stationsShowAndTheFocusedOnePlaysExceptWhileTheScreenIsPaused() {
        // The listener must be set before the screen is built, or the player it creates is not
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<BroadcastActivity> controller = Robolectric.buildActivity(BroadcastActivity.class,
                Host.intent(BroadcastActivity.class, "epgId=1000&contentId=145")).setup();
        View root = controller.get().getWindow().getDecorView();
        await(() -> findText(root, "Music Radio") != null);
        assertEquals(View.GONE, controller.get().findViewById(R.id.loading).getVisibility());
        assertNotNull(findText(root, "FM 101.8"));

        // the carousel starts at page 150, which is station 150 % 5 = 0
        assertEquals(150, ((ViewPager) controller.get().findViewById(R.id.viewpager)).getCurrentItem());
        station(root, "Music Radio").requestFocus();
        await(() -> playing(server.url() + "/radio/1450"));
        // Both halves of the key press are sent, and the same first player is expected to switch
        // to the next station's stream.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        await(() -> playing(server.url() + "/radio/1451"));

        // The same first player is checked after resume, so playback must restart without a new
        // player.
        controller.pause();
        assertFalse(players.get(0).isPlaying());
        controller.resume();
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void aStationSwitchStillQueuedWhenTheScreenCloses() throws Exception {
        ActivityController<BroadcastActivity> controller = Robolectric.buildActivity(BroadcastActivity.class,
                Host.intent(BroadcastActivity.class, "epgId=1000&contentId=145")).setup();
        Thread[] workers = new Thread[2];
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        // This task holds the executor's worker on the busy latch, so the switch requested next
        // waits in the queue until the screen is destroyed.
        ThreadExecutor.getInstance().excute(() -> {
            workers[0] = Thread.currentThread();
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        controller.get().changeFm(server.url() + "/radio/1450");
        controller.pause().stop().destroy();
        busy.countDown();
        // The follow-up task records its thread; the timed wait makes a dead worker fail the test
        // instead of hanging it.
        ThreadExecutor.getInstance().excute(() -> {
            workers[1] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // the same worker runs on: the queued switch did not throw
        assertSame(workers[0], workers[1]);
    }

    @Test
    public void unknownTopicHidesTheLoadingViewAndShowsNoStations() {
        // An unknown topic must still end the loading state and leave the carousel with no pages.
        BroadcastActivity activity = open(BroadcastActivity.class, "epgId=1000&contentId=999");
        await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(players.isEmpty());
    }
}
