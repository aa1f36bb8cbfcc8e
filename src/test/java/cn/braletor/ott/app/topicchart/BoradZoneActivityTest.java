package cn.braletor.ott.app.topicchart;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.EpgServer;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoradZoneActivityTest {

    private EpgServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private BoradZoneActivity open(String contentId) {
        return Robolectric.buildActivity(BoradZoneActivity.class,
                Host.intent(BoradZoneActivity.class, "epgId=1000&contentId=" + contentId)).setup().get();
    }

    @Test
    public void zonesShowTheItemsSpringOnFocusAndOpenTheirItem() {
        BoradZoneActivity activity = open("198");
        ImageView lastImage = activity.findViewById(R.id.img_zone6);
        assertTrue(Host.waitFor(() -> lastImage.getDrawable() != null, 5000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_zone6).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_zone7).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_zone8).getVisibility());

        View zone = activity.findViewById(R.id.rl_zone2);
        zone.requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.focus_zone2).getVisibility());
        Host.settle(600);
        assertEquals(1.08f, zone.getScaleX(), 0.01f);

        zone.performClick();
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("topic/list", opened.getPath());
        assertEquals("1000", opened.getQueryParameter("epgId"));
        assertEquals("2002", opened.getQueryParameter("contentId"));
        assertEquals("topic/list", opened.getQueryParameter("action"));
        assertEquals("20", opened.getQueryParameter("actionParam_p1"));
        assertEquals("", opened.getQueryParameter("actionParam_p2"));
        assertEquals("video/2002", opened.getQueryParameter("actionUrl"));

        zone.clearFocus();
        assertEquals(View.GONE, activity.findViewById(R.id.focus_zone2).getVisibility());
    }

    @Test
    public void unreadableActionParamsOpenTheItemWithEmptyParams() {
        BoradZoneActivity activity = open("198");
        assertTrue(Host.waitFor(() -> ((ImageView) activity.findViewById(R.id.img_zone3)).getDrawable() != null, 5000));
        activity.findViewById(R.id.rl_zone3).performClick();
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("2003", opened.getQueryParameter("contentId"));
        assertEquals("", opened.getQueryParameter("actionParam_p1"));
        assertEquals("", opened.getQueryParameter("actionParam_p3"));
    }

    @Test
    public void unknownTopicLeavesAllZonesEmpty() {
        BoradZoneActivity activity = open("999");
        Host.settle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_zone8).getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.img_zone1)).getDrawable());
    }
}
