/*
 * Drives the topic list screen against the test server: a column of category menus beside a grid
 * of topics, opened with a contentId and a menu in actionParam_p1. The tests cover loading and
 * opening a topic, and switching category by focus alone. They also cover an answer that arrives
 * for a category already left, a recycled row with no name, a category with no topics that shows
 * the error dialog, and an unknown menu that shows the no-data view.
 */
package cn.braletor.ott.app.topicchart;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.CommonErrorDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicListActivityTest extends ScreenTest {

    @Test
    public void menuGridOfTheCategoryOtherCategoryOnFocusAndTopicOpens() {
        TopicListActivity activity = open(TopicListActivity.class, "epgId=1000&contentId=41&actionParam_p1=20");
        View root = activity.getWindow().getDecorView();
        // Sci-fi topic 7 is the last of the seven the grid reports, so once it shows, the first
        // category's topics are bound.
        await(() -> findText(root, "Sci-fi topic 7") != null);
        assertNotNull(findText(root, "Coming soon"));
        RecyclerView grid = activity.findViewById(R.id.topic_list_rv);
        assertEquals(7, grid.getAdapter().getItemCount());

        // The click goes to the row, not to its title, because itemWithText climbs to the grid's
        // direct child.
        itemWithText(root, "Sci-fi topic 2").performClick();
        Uri uri = opened(activity);
        // The topic opens the standard topic path, with its contentId and actionUrl as query
        // parameters, e.g. 4101 and "video/4101" for Sci-fi topic 2.
        assertEquals("topic/standard", uri.getPath());
        assertEquals("4101", uri.getQueryParameter("contentId"));
        assertEquals("video/4101", uri.getQueryParameter("actionUrl"));

        // Focus alone switches the category: no click is needed, and the Sci-fi topics leave the
        // grid.
        itemWithText(root, "Drama").requestFocus();
        await(() -> findText(root, "Drama topic 4") != null);
        assertNull(findText(root, "Sci-fi topic 1"));
    }

    @Test
    public void topicsOfAMenuLeftWhileTheyLoadAreNotShownUnderTheNextOne() {
        TopicListActivity activity = open(TopicListActivity.class, "epgId=1000&contentId=41&actionParam_p1=20");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Sci-fi topic 7") != null);
        itemWithText(root, "Drama").requestFocus();
        // Lets half a second of main-looper time pass on Drama before the focus goes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Drama's topics are requested; focus goes back to Sci-fi before they come
        itemWithText(root, "Sci-fi").requestFocus();
        await(() -> {
            // Checked on each poll, so Drama's topics appearing while Sci-fi's load fail the test.
            assertNull(findText(root, "Drama topic 1"));
            return findText(root, "Sci-fi topic 7") != null;
        });
    }

    @Test
    public void aRecycledItemWithoutANameShowsNotTheTitleOfTheOneBefore() {
        TopicListActivity activity = open(TopicListActivity.class, "epgId=1000&contentId=41&actionParam_p1=20");
        // This is a fresh adapter, not the one behind the grid; the activity only serves as its
        // context.
        TopicListAdapter adapter = new TopicListAdapter(activity);
        adapter.appendItems(Arrays.asList(item("Named topic"), item(null)), 0, 0);
        TopicListAdapter.ListViewHolder2 holder = adapter.onCreateViewHolder(activity.findViewById(R.id.topic_list_rv), 0);
        adapter.onBindViewHolder(holder, 0);
        // The same holder is bound to position 0 and then to position 1, as when a recycled view
        // is reused, so a title left from "Named topic" would still be there.
        adapter.onBindViewHolder(holder, 1);
        // The title is written on focus, so the listener is called by hand; a null name must leave
        // an empty string.
        holder.itemView.getOnFocusChangeListener().onFocusChange(holder.itemView, true);
        assertEquals("", holder.title.getText().toString());
    }

    private static NavigationInfoItemBean item(String displayName) {
        NavigationInfoItemBean item = new NavigationInfoItemBean();
        item.setDisplayName(displayName);
        // Both items get the same image value, so only the name differs between them.
        item.setImg("none");
        return item;
    }

    @Test
    public void categoryWithoutTopicsShowsTheErrorDialogWhoseButtonsOnlyDismiss() {
        // contentId 43 is a category that has no topics.
        TopicListActivity activity = open(TopicListActivity.class, "epgId=1000&contentId=43&actionParam_p1=20");
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "抱歉，暂无专题数据"));
        ((Button) findText(dialog.getWindow().getDecorView(), "重试")).performClick();
        // The retry button only shows a toast and dismisses the dialog; it neither reloads nor
        // finishes the screen.
        assertEquals("专题数据获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownMenuShowsTheNoDataView() {
        // Menu 999 is none of the category's menus: the no-data view shows, and no dialog opens.
        TopicListActivity activity = open(TopicListActivity.class, "epgId=1000&contentId=41&actionParam_p1=999");
        await(() -> activity.findViewById(R.id.ctv_no_data).getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
