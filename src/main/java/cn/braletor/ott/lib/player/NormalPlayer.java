/*
 * Extends BasePlayer with a top bar (title and clock) and a right-hand episode ListView, both
 * built in the constructor, plus key handling for full screen. Episode state is two indices into
 * episodes: selected is the playing episode and cursor the highlighted one. keyDown_ok and the UP
 * and DOWN keys move cursor and report choices through EventBus as DetailEventBean values for the
 * screen. The inherited tick also reports positions to the VideoTimeInterface, and
 * onTimeNetReceive updates the clock and reloads a failed source from the broadcasts it is given.
 */
package cn.braletor.ott.lib.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.braletor.ott.bean.DetailChildBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.lib.DisplayUtils;
import de.greenrobot.event.EventBus;

/**
 * The player of programs on demand: reports the playing position each second, seeks with LEFT and
 * RIGHT, shows title and clock in full screen, and has an episode list that OK opens.
 */
public class NormalPlayer extends BasePlayer {

    /** Gets the playing position (ms) each second while a source is prepared. */
    public interface VideoTimeInterface {
        void getVideoTime(long position);
    }

    /**
     * Ten seconds, in milliseconds, per LEFT or RIGHT press.
     */
    private static final int SEEK_STEP = 10000;

    private final LinearLayout topBar;
    private final TextView title;
    private final TextView clock;
    private final ListView episodeLay;
    private final ArrayAdapter<String> episodeNames;
    /**
     * Starts empty, so keyDown_ok toggles play and pause until initEpisode runs.
     */
    private List<DetailChildBean> episodes = new ArrayList<DetailChildBean>();
    private VideoTimeInterface videoTime;
    /** The playing episode and the one the list points at (highlighted). */
    private int selected;
    private int cursor;
    /**
     * Set once the bottom message is posted and cleared when notifyEpisode replaces the list, so
     * each list end posts only once.
     */
    private boolean moreAsked;

    public NormalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        topBar = new LinearLayout(context);
        topBar.setPadding(DisplayUtils.getPxOnHDpi(60), DisplayUtils.getPxOnHDpi(30), DisplayUtils.getPxOnHDpi(60), 0);
        topBar.setVisibility(GONE);
        title = barText(context);
        topBar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clock = barText(context);
        topBar.addView(clock);
        // Fills in the clock at once; later TIME_TICK broadcasts keep it current.
        showTime();
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        episodeLay = new ListView(context);
        // Single-choice mode lets setItemChecked highlight cursor through the activated item
        // layout.
        episodeLay.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The list never takes focus; the player moves it from onKeyDown.
        episodeLay.setFocusable(false);
        episodeLay.setBackgroundColor(0xcc000000);
        episodeNames = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_activated_1);
        episodeLay.setAdapter(episodeNames);
        episodeLay.setVisibility(GONE);
        addView(episodeLay, new LayoutParams(DisplayUtils.getPxOnHDpi(560), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    private static TextView barText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(36));
        text.setSingleLine();
        return text;
    }

    private void showTime() {
        // Shows the hour on a 24-hour clock and the minutes.
        clock.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
    }

    public void setVideoTime(VideoTimeInterface videoTime) {
        this.videoTime = videoTime;
    }

    public void setPlayTitle(String name) {
        title.setText(name);
    }

    /** The episode list: shown and left with keyDown_ok. */
    public View getEpisodeLay() {
        return episodeLay;
    }

    /** 1 while the episode list is open: LEFT then does nothing. */
    public int getKEYCODE_DPAD_LEFT() {
        return episodeLay.getVisibility() == VISIBLE ? 1 : 0;
    }

    /** bottomMsg: type of the DetailEventBean posted when the list's last entry is reached. */
    public void initEpisode(List<DetailChildBean> episodes, int bottomMsg) {
        this.bottomMsg = bottomMsg;
        // Starts with index 0 playing and the list at the first entry.
        notifyEpisode(episodes, 0, true);
    }

    /**
     * The list has changed: refresh replaces it, with position playing; otherwise entries were added
     * after position, where the list stays.
     */
    public void notifyEpisode(List<DetailChildBean> episodes, int position, boolean refresh) {
        this.episodes = episodes;
        moreAsked = false;
        episodeNames.clear();
        for (DetailChildBean bean : episodes) {
            // A null name or year becomes empty; the year follows the name after two spaces.
            episodeNames.add((bean.getDisplayName() == null ? "" : bean.getDisplayName())
                    + (bean.getYear() == null ? "" : "  " + bean.getYear()));
        }
        if (refresh) {
            selected = position;
        }
        // moveCursor clamps position to the new list, so an index past the end points at the last
        // entry.
        moveCursor(position);
    }

    /** Marks the playing episode: the list opens at it. */
    public void setEpisodeSelect(int position) {
        selected = position;
    }

    /** Marks the playing episode and points the list at it. */
    public void setEpisodeSelectPosition(int position) {
        setEpisodeSelect(position);
        moveCursor(position);
    }

    private void moveCursor(int position) {
        // Clamps into 0..size-1. With an empty list size-1 is -1, and max then gives 0. For 5
        // entries, 7 becomes 4 and -1 becomes 0.
        cursor = Math.max(0, Math.min(position, episodes.size() - 1));
        episodeLay.setItemChecked(cursor, true);
        episodeLay.setSelection(cursor);
    }

    /**
     * OK in full screen: opens the episode list at the playing episode, or plays the one it points
     * at (DetailEventBean 1 with its index) and closes it; with no episodes it pauses or resumes.
     */
    public void keyDown_ok() {
        if (episodes.isEmpty()) {
            if (page.isPlaying()) {
                page.pause();
            } else {
                page.start();
            }
        } else if (episodeLay.getVisibility() != VISIBLE) {
            // Opens at the playing episode, discarding where the cursor was left.
            moveCursor(selected);
            episodeLay.setVisibility(VISIBLE);
        } else {
            episodeLay.setVisibility(GONE);
            // Choosing the playing episode only closes the list. selected changes only through
            // setEpisodeSelect or notifyEpisode, so it still names the old episode until the
            // screen updates it.
            if (cursor != selected) {
                EventBus.getDefault().post(new DetailEventBean(1, String.valueOf(cursor)));
            }
        }
    }

    /**
     * With the episode list open, UP and DOWN move in it and BACK closes it; reaching its end posts
     * the bottom message. Otherwise DOWN asks the screen to open it (DetailEventBean 54009).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean open = episodeLay.getVisibility() == VISIBLE;
        if (open && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            moveCursor(cursor + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1));
            // At the last entry, for example index 9 of 10, this posts bottomMsg with the count 10
            // as its text. moreAsked stops repeats until notifyEpisode brings a new list.
            if (cursor == episodes.size() - 1 && bottomMsg != 0 && !moreAsked) {
                moreAsked = true;
                EventBus.getDefault().post(new DetailEventBean(bottomMsg, String.valueOf(episodes.size())));
            }
            return true;
        }
        if (open && keyCode == KeyEvent.KEYCODE_BACK) {
            episodeLay.setVisibility(GONE);
            return true;
        }
        // With no episodes, DOWN falls through to the seek check and then to BasePlayer.
        if (!open && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !episodes.isEmpty()) {
            EventBus.getDefault().post(new DetailEventBean(54009, ""));
            return true;
        }
        // Seeking works whether or not the list is open.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && page.prepared) {
            long to = page.getCurrentPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -SEEK_STEP : SEEK_STEP);
            // Clamped to 0..duration. From position 30000 ms, LEFT targets 20000; from 5000 ms, it
            // targets 0.
            page.mediaPlayer.seekTo((int) Math.max(0, Math.min(to, page.getDuration())));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** TIME_TICK updates the clock; a network that comes back reloads a source that failed. */
    public void onTimeNetReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            showTime();
        } else if (page.failed && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            // Forces a reload of the same url from the last position read, because
            // setPlayDataSource otherwise skips an unchanged url.
            page.setHasNewDisc(true);
            page.setPlayDataSource(page.url, page.getCurrentPosition());
        }
    }

    /** Full screen shows title and clock; leaving it closes the episode list. */
    @Override
    public void maxPlayer(boolean full, Object unused) {
        super.maxPlayer(full, unused);
        topBar.setVisibility(full ? VISIBLE : GONE);
        if (!full) {
            // Closing the list keeps it from showing over the small player.
            episodeLay.setVisibility(GONE);
        }
    }

    public void stopTeaAdv() {
        page.usetea = false;
    }

    @Override
    void onTick() {
        super.onTick();
        // Reports only while a source is prepared. super runs first, so the free-time pause
        // happens before the report.
        if (videoTime != null && page.prepared) {
            videoTime.getVideoTime(page.getCurrentPosition());
        }
    }
}
