package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the media engine's player interface, which the registry does not serve: only the
 * members the module uses.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
