/*
 * Checks the zone screen end to end. It opens with a topic and fills the zone images. A focused
 * zone scales up, and a pressed zone opens its item with that item's action parameters. Unknown or
 * content-less topics leave the zones empty, and pressing them does nothing.
 */
package cn.braletor.ott.app.topicchart;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BoradZoneActivityTest extends ScreenTest {

    @Test
    public void zonesShowTheItemsSpringOnFocusAndOpenTheirItem() {
        // Waiting for the last filled zone's image gives the screen time to apply its zone count
        // before the visibility checks.
        BoradZoneActivity activity = open(BoradZoneActivity.class, "epgId=1000&contentId=198");
        ImageView lastImage = activity.findViewById(R.id.img_zone6);
        await(() -> lastImage.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_zone6).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_zone7).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_zone8).getVisibility());

        View zone = activity.findViewById(R.id.rl_zone2);
        zone.requestFocus();
        // Focus shows the zone's frame at once, but the scale-up is animated, so the scale is read
        // only after Host.settle.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.focus_zone2).getVisibility());
        Host.settle(600);
        assertEquals(1.08f, zone.getScaleX(), 0.01f);

        zone.performClick();
        Uri opened = opened(activity);
        assertEquals("topic/list", opened.getPath());
        assertEquals("1000", opened.getQueryParameter("epgId"));
        assertEquals("2002", opened.getQueryParameter("contentId"));
        assertEquals("topic/list", opened.getQueryParameter("action"));
        assertEquals("20", opened.getQueryParameter("actionParam_p1"));
        // A parameter the item lacks still goes into the opened address, as an empty string rather
        // than being left out.
        assertEquals("", opened.getQueryParameter("actionParam_p2"));
        assertEquals("video/2002", opened.getQueryParameter("actionUrl"));

        zone.clearFocus();
        assertEquals(View.GONE, activity.findViewById(R.id.focus_zone2).getVisibility());
    }

    @Test
    public void unreadableActionParamsOpenTheItemWithEmptyParams() {
        BoradZoneActivity activity = open(BoradZoneActivity.class, "epgId=1000&contentId=198");
        // Zone 3 of topic 198 carries action parameters the screen cannot read, so each is
        // expected to arrive empty while the content id is kept.
        await(() -> ((ImageView) activity.findViewById(R.id.img_zone3)).getDrawable() != null);
        activity.findViewById(R.id.rl_zone3).performClick();
        Uri opened = opened(activity);
        assertEquals("2003", opened.getQueryParameter("contentId"));
        assertEquals("", opened.getQueryParameter("actionParam_p1"));
        assertEquals("", opened.getQueryParameter("actionParam_p3"));
    }

    @Test
    public void unknownTopicLeavesAllZonesEmptyAndPressingOneOpensNothing() {
        BoradZoneActivity activity = open(BoradZoneActivity.class, "epgId=1000&contentId=999");
        Host.settle(1000);
        // An unknown topic does not hide the zones: they stay visible with no images.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_zone8).getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.img_zone1)).getDrawable());
        // With no item behind the zone, a press must start no activity at all.
        activity.findViewById(R.id.rl_zone1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void topicWithBlocksButNoContentLeavesTheZonesEmptyAndOpensNothing() {
        // Topic 199 has blocks but no content entries, which is the other path to empty zones.
        BoradZoneActivity activity = open(BoradZoneActivity.class, "epgId=1000&contentId=199");
        Host.settle(1000);
        assertNull(((ImageView) activity.findViewById(R.id.img_zone1)).getDrawable());
        activity.findViewById(R.id.rl_zone1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
