/*
 * Checks that NVideoView, set up with initVideoView(2), can be handed a URL on a ThreadExecutor
 * worker thread and still prepare and play it through the main looper. Robolectric's
 * ShadowMediaPlayer is given this URL's media info (600000 ms long, 100 ms to prepare), so
 * onPrepared, and the start() inside it, fire only once the looper time advances.
 */
package cn.braletor.ott.lib.ijk;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.braletor.ott.lib.ThreadExecutor;
import tv.danmaku.ijk.media.player.IMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

@RunWith(RobolectricTestRunner.class)
public class NVideoViewTest {

    private IMediaPlayer prepared;

    @Test
    public void playsTheStationGivenOffTheMainThread() throws InterruptedException {
        String url = "http://127.0.0.1:8010/fm/1.m3u8";
        ShadowMediaPlayer.addMediaInfo(toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 100));
        final NVideoView view = new NVideoView(RuntimeEnvironment.getApplication());
        view.initVideoView(2);
        view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = mp;
                view.start();
            }
        });
        // The test relies on the executor running its tasks in the order they are given, so once
        // the latch opens, changeDataSource has already returned.
        CountDownLatch done = new CountDownLatch(1);
        ThreadExecutor.getInstance().excute(() -> view.changeDataSource(url));
        ThreadExecutor.getInstance().excute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // 100 ms of main-looper time covers the 100 ms preparation delay set for
        // ShadowMediaPlayer, which fires onPrepared and therefore start().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The prepared listener receives the view itself, not its inner mediaPlayer, which is
        // checked separately against the data source.
        assertSame(view, prepared);
        assertTrue(view.isPlaying());
        assertEquals(toDataSource(url), shadowOf(view.mediaPlayer).getDataSource());
        view.pause();
        assertFalse(view.isPlaying());
    }
}
