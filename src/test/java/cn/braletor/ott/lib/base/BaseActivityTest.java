/*
 * Opens MusicListActivity through Robolectric with an intent that Host builds from a query string.
 * It then checks how BaseActivity parses that query into its epgId, contentId and actionParam_p1
 * to p3 fields, and how its startActivity joins an action with extra "key=value" pairs into the
 * data Uri of the next intent.
 */
package cn.braletor.ott.lib.base;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.app.topicchart.MusicListActivity;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private BaseActivity open(String params) {
        return Robolectric.buildActivity(MusicListActivity.class, Host.intent(MusicListActivity.class, params)).setup().get();
    }

    @Test
    public void theUriQueryFillsTheParams() {
        // The encoded %20 in actionParam_p2 must arrive decoded as a space, as the "a b" assertion
        // shows.
        BaseActivity activity = open("epgId=1000&contentId=310&actionParam_p1=190&actionParam_p2=a%20b&actionParam_p3=2");
        assertEquals("1000", activity.epgIdParam);
        assertEquals("310", activity.contentIdParam);
        assertEquals("190", activity.p1Param);
        assertEquals("a b", activity.p2Param);
        assertEquals("2", activity.p3Param);
    }

    @Test
    public void missingParamsStayNull() {
        // A parameter left out of the query leaves its field null rather than empty.
        BaseActivity activity = open("epgId=1000");
        assertEquals("1000", activity.epgIdParam);
        assertNull(activity.contentIdParam);
        assertNull(activity.p1Param);
    }

    @Test
    public void startActivityHandsTheHostTheActionWithTheParamsAsQuery() {
        BaseActivity activity = open("epgId=1000");
        activity.startActivity("topic/standard", "epgId=1000", "contentId=853");
        // With no query on the action, the pairs follow a "?" and are joined by "&" in the order
        // given.
        assertEquals("topic/standard?epgId=1000&contentId=853",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        // The action already carries a query here, so the extra pair is appended, and both "from"
        // and "contentId" can be read from the resulting Uri.
        activity.startActivity("topic/standard?from=home", "contentId=853");
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("home", uri.getQueryParameter("from"));
        assertEquals("853", uri.getQueryParameter("contentId"));
    }
}
