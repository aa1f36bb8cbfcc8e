/*
 * Hosts one BasePlayerPage, set by initPlayer, and drives it: data sources, full-screen sizing,
 * the MENU ratio toggle and a one-second tick. The page calls restartTick each time a source is
 * prepared. The tick then runs on the main-thread handler until onActivityDestroy removes it, and
 * onTick pauses playback once the free-time limit is passed. initPlayer must run before any other
 * method that uses page, because they all dereference it.
 */
package cn.braletor.ott.lib.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.braletor.ott.eventBean.DetailEventBean;
import de.greenrobot.event.EventBus;

/**
 * The screens' video player: shows its page's video in the screen's container or over the whole
 * screen, and takes the keys that the screen passes it in full screen. Its page plays.
 */
public class BasePlayer extends FrameLayout {

    /**
     * Uses the main looper, so the tick and its calls into the page run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    BasePlayerPage page;
    /** Type of the DetailEventBean posted when the episode list reaches its end (0: none). */
    int bottomMsg;
    private boolean menu;
    private int proportion;
    private long freeTime;
    /**
     * Reposts itself after each run, so one tick keeps going until its callbacks are removed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            handler.postDelayed(this, 1000);
        }
    };

    public BasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initPlayer(BasePlayerPage page) {
        this.page = page;
        page.player = this;
        // Index 0 puts the video below the views a subclass adds in its constructor, which runs
        // before initPlayer.
        addView(page, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * menu: the MENU key switches the screen ratio (0 the video's own, 1 filled) and posts it as
     * DetailEventBean 7. The video switch setting is not used here: CIBNPlayerPage takes it.
     */
    public void setMenu(boolean menu, int proportion, int videoSwitch) {
        this.menu = menu;
        this.proportion = proportion;
    }

    public void setBottomMsgStyle(int bottomMsg) {
        this.bottomMsg = bottomMsg;
    }

    /** show: playback stops after freeSeconds, the free part of a paid program. */
    public void initFreeTimeLay(boolean show, int freeSeconds, int totalSeconds) {
        // Stored in milliseconds so it can be compared with the page's position. For example, 300
        // seconds gives 300000. When show is false the value is 0, which onTick reads as no limit.
        freeTime = show ? freeSeconds * 1000L : 0;
    }

    /** Plays url from position (ms) and hands it to the page; an empty url clears the source. */
    public void setPlayDataSource(String url, int position) {
        // Forces the page to reload even when url equals the one already playing.
        page.setHasNewDisc(true);
        page.setPlayDataSource(url, position);
    }

    /** full: the player covers the screen; otherwise it fills its container. */
    public void maxPlayer(boolean full, Object unused) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Full screen takes the display's pixel size; otherwise MATCH_PARENT gives the size back
        // to the container.
        params.width = full ? metrics.widthPixels : LayoutParams.MATCH_PARENT;
        params.height = full ? metrics.heightPixels : LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    public void onActivityDestroy() {
        handler.removeCallbacks(tick);
        // prepared is cleared before release, so later calls into the page skip the released
        // player.
        page.prepared = false;
        page.mediaPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && menu) {
            // Toggles between 0 and 1; any other stored value also becomes 0.
            proportion = proportion == 0 ? 1 : 0;
            page.setPlayerScreen(proportion);
            EventBus.getDefault().post(new DetailEventBean(7, String.valueOf(proportion)));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Runs each second once a source has been prepared. */
    void onTick() {
        // At or past the limit, the pause repeats every second. For example, with a 60-second
        // limit, position 60000 pauses.
        if (freeTime > 0 && page.getCurrentPosition() >= freeTime) {
            page.pause();
        }
    }

    void restartTick() {
        // Removing the callbacks first keeps a single tick chain when a new source is prepared
        // while one is already running.
        handler.removeCallbacks(tick);
        tick.run();
    }
}
