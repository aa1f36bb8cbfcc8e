/*
 * Only checks that the music list screen starts from an intent and puts a single view into the
 * content frame.
 */
package cn.braletor.ott.app.topicchart;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

import static org.junit.Assert.assertEquals;

/**
 * Unlike the other screen tests, it extends no base class and uses the Robolectric runner
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Test
    public void opensWithItsLayout() {
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class,
                Host.intent(MusicListActivity.class, "epgId=1000&contentId=1")).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
