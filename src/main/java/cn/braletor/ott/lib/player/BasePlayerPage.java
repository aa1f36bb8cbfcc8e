/*
 * Owns one MediaPlayer and a SurfaceView: the surface callbacks attach and detach the display, and
 * setPlayDataSource resets the player and starts an asynchronous prepare. prepared gates every
 * query and control, so calls made before preparation or after an error return stored or zero
 * values instead of touching the player. onPrepared seeks to the stored start, starts unless the
 * screen asked to stay paused, lays out the surface again and restarts the owning BasePlayer's
 * tick. BasePlayer and NormalPlayer read and change url, prepared, failed and mediaPlayer
 * directly.
 */
package cn.braletor.ott.lib.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.lib.utils.Lg;
import de.greenrobot.event.EventBus;

/**
 * The player's controller: plays the program that setVideoDisc describes on Android's MediaPlayer
 * and shows it on a surface laid out by the screen ratio. A program's end posts DetailEventBean 2.
 */
public class BasePlayerPage extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "BasePlayerPage";

    /** Set while the screen is paused or hidden: a source that gets ready stays paused. */
    public boolean need2pauseForAct;
    /** Set while a pre-roll advert holds the OK key. */
    public boolean usetea;

    final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Set by BasePlayer.initPlayer and null until then, which onPrepared checks.
     */
    BasePlayer player;
    String url = "";
    boolean prepared;
    /**
     * Set by onError and cleared by a new source; NormalPlayer reloads on reconnect only while
     * this is true.
     */
    boolean failed;
    private final SurfaceView surface;
    /** Where the source starts, then the last position read. */
    private long position;
    private boolean hasNewDisc;
    private int screen;
    private long vid;
    private long sid;
    private String name;

    public BasePlayerPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    /** Describes the program that the next source plays. */
    public void setVideoDisc(long vid, long sid, String name, int type, String contentType, int episode,
            String episodeName, String fid, String code, int playertype) {
        this.vid = vid;
        this.sid = sid;
        this.name = name;
        hasNewDisc = true;
    }

    /** true: the next source is loaded again even if it is the one playing. */
    public void setHasNewDisc(boolean hasNewDisc) {
        this.hasNewDisc = hasNewDisc;
    }

    /** Plays url from position (ms); an empty url stops and clears the source. */
    public void setPlayDataSource(String url, long position) {
        // Skips a repeat of the same url unless a new program or a forced reload was signalled.
        // TextUtils.equals also treats two nulls as equal.
        if (!hasNewDisc && TextUtils.equals(url, this.url)) {
            return;
        }
        hasNewDisc = false;
        this.url = url;
        this.position = position;
        prepared = false;
        failed = false;
        mediaPlayer.reset();
        // reset has already run, so an empty url also stops playback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A setDataSource failure is only logged, under code 002; prepared stays false.
            setErrorLogCatch("002", e.toString());
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        if (prepared) {
            // Caches the last real position, so after an error this keeps returning it, and
            // NormalPlayer passes that value when it reloads.
            position = mediaPlayer.getCurrentPosition();
        }
        return position;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** 0 keeps the video's own ratio, any other value fills the page. */
    public void setPlayerScreen(int screen) {
        this.screen = screen;
        requestLayout();
    }

    public void setErrorLogCatch(String code, String msg) {
        Lg.e(TAG, "error " + code + ": " + msg + " (vid " + vid + ", sid " + sid + ", " + name + ", " + url + ")");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        int vw = prepared ? mediaPlayer.getVideoWidth() : 0;
        int vh = prepared ? mediaPlayer.getVideoHeight() : 0;
        if (screen == 0 && vw > 0 && vh > 0) {
            // Compares aspect ratios by cross-multiplying; a wider video keeps the page width.
            // Example: a 1920x1080 video in a 1000x1000 page gives 1920000 > 1080000, so h =
            // 1000*1080/1920 = 562, and the surface is centred at y = 219.
            if (vw * h > vh * w) {
                h = w * vh / vw;
            } else {
                w = h * vw / vh;
            }
        }
        // Centres the surface. When screen is not 0 or the video size is unknown, w and h stay the
        // page size and x and y are 0.
        int x = (right - left - w) / 2;
        int y = (bottom - top - h) / 2;
        surface.layout(x, y, x + w, y + h);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (position > 0) {
            // Cast to int because MediaPlayer.seekTo takes milliseconds as an int.
            mp.seekTo((int) position);
        }
        // The source is prepared either way, so a later start resumes it.
        if (!need2pauseForAct) {
            mp.start();
        }
        requestLayout();
        if (player != null) {
            player.restartTick();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Posts the url that ended, not the program ids.
        EventBus.getDefault().post(new DetailEventBean(2, url));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        failed = true;
        setErrorLogCatch(String.valueOf(what), String.valueOf(extra));
        // Returning true tells MediaPlayer the error was handled, so OnCompletion is not called
        // afterwards.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display is attached once the surface exists and detached in surfaceDestroyed, so the
        // player does not keep a destroyed surface.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }
}
