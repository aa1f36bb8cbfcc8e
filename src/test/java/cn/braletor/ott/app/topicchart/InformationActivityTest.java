package cn.braletor.ott.app.topicchart;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InformationActivityTest extends ScreenTest {

    private static final String NEWS = "epgId=1000&contentId=301&actionParam_p1=190&actionParam_p2=30105";

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void watchPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private boolean playing(String url) {
        return !players.isEmpty()
                && DataSource.toDataSource(url).equals(shadowOf(players.get(players.size() - 1)).getDataSource());
    }

    @Test
    public void channelColumnsAndPagedProgramsOfTheColumnOtherColumnOnFocus() {
        InformationActivity activity = open(InformationActivity.class, NEWS);
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Headline 7") != null);
        assertNotNull(findText(root, "News Channel"));
        RecyclerView list = activity.findViewById(R.id.information_list_rv);
        // the programs before the one asked for come back in front of it
        await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 25);

        itemWithText(root, "Sports").requestFocus();
        await(() -> findText(root, "Sports 3") != null);
        assertNull(findText(root, "Headline 7"));
    }

    @Test
    public void unknownChannelShowsTheNoDataView() {
        InformationActivity activity = open(InformationActivity.class, "epgId=1000&contentId=301&actionParam_p1=999");
        await(() -> activity.findViewById(R.id.ctv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.zhong_rl).getVisibility());
    }

    @Test
    public void playsByPlayerTypeGoesFullScreenAndPlaysTheNextAtTheEnd() {
        InformationActivity activity = open(InformationActivity.class, NEWS);
        View root = activity.getWindow().getDecorView();
        // playertype 3 plays the media's code
        await(() -> playing("rtsp://127.0.0.1/news30105"));
        // 2 plays its url, any other type the fid on the media server
        itemWithText(root, "Headline 2").performClick();
        await(() -> playing(server.url() + "/live/news30101.m3u8"));
        itemWithText(root, "Headline 4").performClick();
        await(() -> playing(server.url() + "/view/news30103.mp4"));

        View video = activity.findViewById(R.id.topic_video_view);
        video.performClick();
        await(() -> activity.findViewById(R.id.menu_list_rl).getVisibility() == View.INVISIBLE);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_list_rl).getVisibility());

        // each program lasts a minute on the device: at its end the next one plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> playing(server.url() + "/live/news30104.m3u8"));
    }
}
