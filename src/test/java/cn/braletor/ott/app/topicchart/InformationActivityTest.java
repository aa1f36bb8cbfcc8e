/*
 * Tests the news screen: the column list, the chosen column's paged program list, and playback
 * whose source depends on the program's player type. It also covers full-screen toggling, moving
 * to the next program at the end, focus moves, and the spaced, ellipsized title view. A create
 * listener set before each test captures the players, and playing checks the newest one.
 */
package cn.braletor.ott.app.topicchart;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.braletor.ott.app.topicchart.widgets.AutoTextViewInfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationActivityTest extends ScreenTest {

    /**
     * Column 190 of topic 301, asking for program 30105, which the tests expect to start playing
     * on open.
     */
    private static final String NEWS = "epgId=1000&contentId=301&actionParam_p1=190&actionParam_p2=30105";

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void watchPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Looks at the most recently created player, since a program switch may create a new one; only
     * the data source is compared.
     */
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
        // Scrolling to the last of the 20 rows loads the next page, adding 5 rows.
        await(() -> list.getAdapter().getItemCount() == 25);

        itemWithText(root, "Sports").requestFocus();
        await(() -> findText(root, "Sports 3") != null);
        // The other column's programs replace the first column's rows entirely.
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
        // Clicking the video hides the menu list for full screen, and back brings the list back
        // instead of leaving.
        await(() -> activity.findViewById(R.id.menu_list_rl).getVisibility() == View.INVISIBLE);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_list_rl).getVisibility());

        // each program lasts a minute on the device: at its end the next one plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> playing(server.url() + "/live/news30104.m3u8"));
    }

    @Test
    public void playingColumnPagesOnAfterAnotherColumnAndRightFromTheVideoReachesTheScrolledList() {
        InformationActivity activity = open(InformationActivity.class, NEWS);
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.information_list_rv);
        await(() -> list.getAdapter().getItemCount() == 20);
        List<String> changes = new ArrayList<>();
        // Records range insertions and changes; the single expected entry shows that the return to
        // the cached column only appended its next page after row 20.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int start, int count) {
                changes.add("changed " + start + " " + count);
            }

            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start + " " + count);
            }
        });
        // Sports ends after its one page; the playing column, back from its cache, loads its next
        itemWithText(root, "Sports").requestFocus();
        await(() -> findText(root, "Sports 3") != null);
        itemWithText(root, "Headlines").requestFocus();
        await(() -> !changes.isEmpty());
        assertEquals(List.of("inserted 20 5"), changes);

        list.scrollToPosition(19);
        // Waits until the first row on screen lies beyond the first screenful, so it is no longer
        // row 0.
        await(() -> list.getChildCount() > 0 && list.getChildAdapterPosition(list.getChildAt(0)) >= list.getChildCount());
        // the selected program can't be refocused: right from the video goes to the first row on screen
        ((InformationListAdapter) list.getAdapter()).focusedHolder = null;
        View first = list.getChildAt(0);
        // With no focused holder kept, right from the video must land on the first visible row.
        activity.findViewById(R.id.topic_video_view).requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(first.hasFocus());
    }

    @Test
    public void focusBackOnAnotherColumnMovesTheMark() {
        InformationActivity activity = open(InformationActivity.class, NEWS);
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Headline 7") != null);
        View headlines = itemWithText(root, "Headlines");
        // Focusing the column first makes it the one that leaving to the left marks.
        headlines.requestFocus();
        // left goes to the list and leaves the column marked
        headlines.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(headlines.isActivated());
        itemWithText(root, "Sports").requestFocus();
        // Focusing another column must take the mark off the previous one.
        assertFalse(headlines.isActivated());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bottomTitleSpacedKeepsTheLayoutsLinesAndCutsInANarrowView() {
        // A new view spaces its text: a non-breaking space goes between each pair of characters.
        AutoTextViewInfor spaced = new AutoTextViewInfor(RuntimeEnvironment.getApplication());
        spaced.setText("ab");
        assertEquals("a\u00A0b", spaced.getText().toString());

        // two lines from the layout: a title over its budget on them ends in an ellipsis
        AutoTextViewInfor twoLines = new AutoTextViewInfor(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2").build());
        // At 300 pixels and size 20, the 52-letter title overflows its two lines and so ends in an
        // ellipsis.
        assertTrue(title(twoLines, 300, "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz").endsWith("…"));

        // cut off in a view narrower than the width kept for the year: only the ellipsis stays
        AutoTextViewInfor narrow = new AutoTextViewInfor(RuntimeEnvironment.getApplication());
        // The empty width of 260 exceeds the 60-pixel view, leaving room for no character.
        narrow.setMaxLines(2);
        narrow.setEmptyWidth(260);
        assertEquals("…", title(narrow, 60, "Headline number one of the evening news"));
    }

    /**
     * Sets a fixed width, turns spacing off and sets the text size in pixels (unit 0). It then
     * passes the title through setAutoText and returns the text the view settled on.
     */
    private static String title(AutoTextViewInfor view, int width, String text) {
        view.setSpacingFlag(false);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(0, 20);
        view.setAutoText(text);
        // Measuring and laying out run before the text is read, since the expected cut depends on
        // the view's width.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view.getText().toString();
    }
}
