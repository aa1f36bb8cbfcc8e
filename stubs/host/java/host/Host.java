package host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.braletor.ott.lib.base.BaseApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the host app that loads this plug-in (not rebuilt; Robolectric runs the screens):
 * it points the module at the EPG stand-in and opens a screen the way the host does, with an
 * Intent whose URI carries the screen's params.
 */
public final class Host {

    private Host() {
    }

    /**
     * Starts the EPG stand-in on a free port and points epgUrl and cdnUrl at it. The device's
     * media player (Robolectric's) plays any source it is given, each a minute long.
     */
    public static EpgServer startServer() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        EpgServer server = EpgServer.start(0);
        BaseApplication.epgUrl = server.url();
        BaseApplication.cdnUrl = server.url();
        return server;
    }

    /** The Intent that opens the screen; params is a URI query ("epgId=1000&contentId=198"). */
    public static Intent intent(Class<? extends Activity> screen, String params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("topicchart://" + screen.getSimpleName() + "?" + params));
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return intent;
    }

    /**
     * Runs the main looper (where the network answers), its clock keeping pace with this one,
     * until the condition holds; false on timeout.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets answers and animations play out for the given time. */
    public static void settle(long millis) {
        waitFor(() -> false, millis);
    }
}
