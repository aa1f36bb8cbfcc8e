/*
 * Exercises the standard topic screen, whose page depends on the topic the server returns: tabbed
 * poster lists for 853, an online strip for 854, a person page for 855, and the error dialog for
 * an unknown id. Apart from rendering and opening items, the tests check D-pad moves between tabs
 * and list, and a strip refilled when its view is made again. They also check data that arrives
 * while the screen is stopped, and a collect button kept in step with the server's favourites and
 * announced on the EventBus. Most tests open a screen, await text from the answer, then assert on
 * views or on the URI the activity asked to open.
 */
package cn.braletor.ott.app.topicchart;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.eventBean.UpdateCollectEvent;
import cn.braletor.ott.lib.CommonErrorDialog;
import cn.braletor.ott.lib.wigdets.TabPageIndicator;
import de.greenrobot.event.EventBus;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TopicStandardActivityTest extends ScreenTest {

    private static void press(TopicStandardActivity activity, int keyCode) {
        // Sends a down and then an up through the activity, so its key handling sees a whole
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void standardTopicShowsTabsOfPostersMovesByKeysAndOpensAnItem() {
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=853");
        View root = activity.getWindow().getDecorView();
        // Waits for both the last poster and the background image, since they arrive by separate
        // loads.
        await(() -> findText(root, "Comedy 6") != null
                && ((ImageView) activity.findViewById(R.id.topic_standard_background)).getDrawable() != null);
        assertNotNull(findText(root, "Summer films"));
        assertNotNull(findText(root, "Family"));

        // up from the list goes to the tabs, down from the tabs back to the list
        TabPageIndicator tabs = activity.findViewById(R.id.indicator);
        itemWithText(root, "Comedy 1").requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // A non-null findFocus means the focus is somewhere inside the indicator.
        assertNotNull(tabs.findFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        await(() -> itemWithText(root, "Comedy 1").hasFocus());

        itemWithText(root, "Comedy 2").performClick();
        Uri uri = opened(activity);
        // Items open the video detail path; actionParam_p2 comes back as "a b&c", so its space and
        // ampersand survive the trip through the query.
        assertEquals("detail/video", uri.getPath());
        assertEquals("85301", uri.getQueryParameter("contentId"));
        assertEquals("a b&c", uri.getQueryParameter("actionParam_p2"));
        // The sid parameter is passed along with the item as well.
        assertEquals("7", uri.getQueryParameter("sid"));
    }

    @Test
    public void onlineTopicShowsAStripAndDirectorTopicThePersonWithoutCollect() {
        TopicStandardActivity online = open(TopicStandardActivity.class, "epgId=1000&contentId=854");
        View root = online.getWindow().getDecorView();
        await(() -> findText(root, "Premiere 7") != null);
        itemWithText(root, "Premiere 3").performClick();
        // The online strip's items open like the poster lists, each with its own contentId.
        assertEquals("85402", opened(online).getQueryParameter("contentId"));

        TopicStandardActivity director = open(TopicStandardActivity.class, "epgId=1000&contentId=855");
        View page = director.getWindow().getDecorView();
        await(() -> findText(page, "Director Lin") != null);
        // The person page lists five rows and shows the name, a headline and a text beside them.
        assertEquals(5, ((RecyclerView) director.findViewById(R.id.topic_standard_fragment_rv)).getAdapter().getItemCount());
        assertNotNull(findText(page, "Twenty years behind the camera"));
        assertNotNull(findText(page, "A director of family dramas and comedies."));
        // INVISIBLE rather than GONE, so the button keeps its space in the layout but does not
        // show on this kind of topic.
        assertEquals(View.INVISIBLE, director.findViewById(R.id.topic_standard_collection).getVisibility());
    }

    @Test
    public void onlineStripIsFilledAgainWhenItsViewIsMadeAgainAndEmptiedByAnEmptyBlock() {
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=854");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Premiere 7") != null);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and attaching the fragment found by tag destroys its view and makes it again;
        // the second await checks that the new view is filled.
        Fragment strip = fragments.findFragmentByTag("TopicFourFragment");
        fragments.beginTransaction().detach(strip).commitNow();
        fragments.beginTransaction().attach(strip).commitNow();
        await(() -> findText(root, "Premiere 7") != null);

        RecyclerView list = activity.findViewById(R.id.topic_standard_fragment_rv);
        ((TopicFourItemAdapter) list.getAdapter()).setNavigationBlock(new NavigationInfoBlockBean());
        Host.settle(100);
        assertNull(findText(root, "Premiere 1"));
    }

    @Test
    public void topicWhoseDataArrivesAfterTheUserLeftShowsWhenTheUserComesBack() {
        // the answer is taken only once the user has left (the controller's steps don't run it)
        ActivityController<TopicStandardActivity> controller = Robolectric.buildActivity(TopicStandardActivity.class,
                Host.intent(TopicStandardActivity.class, "epgId=1000&contentId=853")).create().start().resume();
        // Saving state between pause and stop follows the order the platform uses when the user
        // leaves the screen.
        controller.pause().saveInstanceState(new Bundle()).stop();
        Host.settle(300);
        // visible() is needed because findText only matches views that are shown.
        controller.restart().resume().visible();
        View root = controller.get().getWindow().getDecorView();
        await(() -> findText(root, "Comedy 6") != null);
    }

    /** Receives the events the host takes. */
    public static class Collected {
        /**
         * One entry per event posted while subscribed; tests read its size inside await.
         */
        final List<UpdateCollectEvent> events = new ArrayList<>();

        /**
         * EventBus 2 finds subscriber methods by the name onEvent, so this method has to keep that
         * name and stay public.
         */
        public void onEvent(UpdateCollectEvent event) {
            events.add(event);
        }
    }

    private int favourite() throws Exception {
        // Asks the server itself whether topic 853 is a favourite: the tests read 404 as not
        // collected and 200 as collected.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/getRequestUserTopicCollectGet?vid=853").openConnection();
        return connection.getResponseCode();
    }

    @Test
    public void collectButtonFollowsTheServersFavourites() throws Exception {
        Collected subscriber = new Collected();
        List<UpdateCollectEvent> events = subscriber.events;
        // Registered before the screen opens so no event is missed; unregistered at the end
        // because the default bus outlives the test.
        EventBus.getDefault().register(subscriber);
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=853");
        View collect = activity.findViewById(R.id.topic_standard_collection);
        // the button takes focus a second after the topic shows; the state has answered by then
        await(() -> collect.isFocusable());
        // Each test gets a fresh server, so the topic starts out not collected.
        assertEquals(404, favourite());

        // The label flips at once on the click, before the server has answered; the event then
        // marks the finished request.
        collect.performClick();
        assertNotNull(findText(collect, "已收藏"));
        await(() -> events.size() == 1);
        assertEquals(200, favourite());

        // A second screen of the same topic reads the new state from the server rather than from
        // the first screen.
        TopicStandardActivity again = open(TopicStandardActivity.class, "epgId=1000&contentId=853");
        await(() -> findText(again.findViewById(R.id.topic_standard_collection), "已收藏") != null);

        // Clicking the first screen again removes the favourite, with a second event and the
        // server back at 404.
        collect.performClick();
        assertNotNull(findText(collect, "收藏"));
        await(() -> events.size() == 2);
        assertEquals(404, favourite());
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void collectButtonGoesBackToTheServersStateWhenARequestFails() {
        Collected subscriber = new Collected();
        EventBus.getDefault().register(subscriber);
        // Both screens open while the topic is not collected; the names tell which request each
        // makes once the server is gone.
        View deleting = open(TopicStandardActivity.class, "epgId=1000&contentId=853").findViewById(R.id.topic_standard_collection);
        View adding = open(TopicStandardActivity.class, "epgId=1000&contentId=853").findViewById(R.id.topic_standard_collection);
        await(() -> deleting.isFocusable() && adding.isFocusable());
        // This click collects the topic, so deleting now shows it collected, while adding still
        // shows the state it read when it opened.
        deleting.performClick();
        await(() -> subscriber.events.size() == 1);
        EventBus.getDefault().unregister(subscriber);

        // With the server down, both requests fail: each button flips at once, then returns to
        // what it showed before the click.
        server.stop();
        deleting.performClick();
        assertNotNull(findText(deleting, "收藏"));
        await(() -> findText(deleting, "已收藏") != null);
        adding.performClick();
        assertNotNull(findText(adding, "已收藏"));
        await(() -> findText(adding, "收藏") != null);
    }

    @Test
    public void unknownTopicShowsTheErrorDialogWhoseTryLoadsAgainAndBackFinishes() {
        // 999 is no topic: the no-data view shows behind the error dialog.
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=999");
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonErrorDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ctv_no_data).getVisibility());
        ((Button) findText(first.getWindow().getDecorView(), "重试")).performClick();
        // Retrying loads again, and the failed reload opens a new dialog instead of showing the
        // first one again.
        await(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        ((Button) findText(second.getWindow().getDecorView(), "返回")).performClick();
        // The back button of the dialog finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
