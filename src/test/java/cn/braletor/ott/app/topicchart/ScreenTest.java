/*
 * Shared base for the Robolectric screen tests. Before every test Host starts a fresh EpgServer,
 * and afterwards the test stops it, so a test can also stop it partway to make later requests
 * fail. Subclasses open a screen with the host's intent for a query string. They poll with await
 * until asynchronous loading shows on screen. They then find views by their visible text rather
 * than by id, and climb from a found label to its list row when a click or focus must land on the
 * item itself.
 */
package cn.braletor.ott.app.topicchart;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import host.EpgServer;
import host.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: the EPG stand-in runs, screens open as the host opens them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Protected so tests can build request URLs from url() or stop it themselves.
     */
    protected EpgServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T open(Class<T> screen, String params) {
        // setup() runs the whole create, start, resume and visible sequence, so the returned
        // activity is already on screen and has sent its first requests; params is a query string
        // such as "epgId=1000&contentId=853".
        return Robolectric.buildActivity(screen, Host.intent(screen, params)).setup().get();
    }

    protected static void await(BooleanSupplier condition) {
        // If Host.waitFor returns false within the 5000 limit, the calling test fails with the
        // message "timed out".
        assertTrue("timed out", Host.waitFor(condition, 5000));
    }

    /** The URI of the screen the activity asked the host to open next. */
    protected static Uri opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /** The first shown TextView under root with exactly that text, or null. */
    protected static TextView findText(View root, String text) {
        // A hidden view ends the search for its whole subtree, so a label inside an invisible or
        // gone item never matches, even if its text is still set.
        if (!root.isShown()) {
            return null;
        }
        // The match is exact on the string form of the text, so "Sci-fi topic 1" does not match
        // "Sci-fi topic 10".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first hit returns at once.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item view (a direct child of a list) holding the text. */
    protected static View itemWithText(View root, String text) {
        View view = findText(root, text);
        // Climbs from the label until the parent is a RecyclerView, so the view returned is the
        // row itself; null comes back when the text is not found.
        while (view != null && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
