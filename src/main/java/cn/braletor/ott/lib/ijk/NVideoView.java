/*
 * Adapts an Android MediaPlayer to the IMediaPlayer interface for audio. initVideoView stores the
 * content type. changeDataSource resets the player, applies that type as audio attributes and
 * starts an asynchronous prepare; the prepared listener then receives this wrapper instead of the
 * MediaPlayer. start, pause, isPlaying and release pass straight through, so MediaPlayer's own
 * state rules apply to them, for example calling start only after preparation.
 */
package cn.braletor.ott.lib.ijk;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

import cn.braletor.ott.lib.utils.Lg;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The radio carousel's player, on Android's MediaPlayer; its prepared listener gets it as the
 * IMediaPlayer. Build it on the main thread: the callbacks come there.
 */
public class NVideoView implements IMediaPlayer {

    final MediaPlayer mediaPlayer;
    private int contentType;

    public NVideoView(Context context) {
        mediaPlayer = new MediaPlayer();
    }

    /** contentType: the AudioAttributes content type of what it plays (2: music). */
    public void initVideoView(int contentType) {
        this.contentType = contentType;
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Passes the wrapper, so a listener can call start on the IMediaPlayer it
                // receives.
                listener.onPrepared(NVideoView.this);
            }
        });
    }

    /** Stops what plays and prepares url; may run off the main thread. */
    public void changeDataSource(String url) {
        try {
            // reset returns the player to its idle state, the only state in which attributes and a
            // data source may be set.
            mediaPlayer.reset();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(contentType).build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Lg.e("NVideoView", "changeDataSource " + url + ": " + e);
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void release() {
        mediaPlayer.release();
    }
}
