/*
 * Covers the mixed topic page, whose grid holds blocks of many row types, and the parts it is
 * built from. These are the recommendation row that loads and caches a list, Home3Adapter and the
 * poster binding helper, and live event pages. Page tests open TopicStandardActivity with a topic
 * id: 857 for the mixed page, 858 to 861 for live events. Holder tests build a bare Activity with
 * a FrameLayout parent and drive a holder directly. The type numbers in the comments are the item
 * view types the adapter reports, e.g. 16 for the recommendation row and 0 for a poster.
 */
package cn.braletor.ott.app.topicchart;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.rebound.SpringSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.braletor.ott.app.topicchart.adapter.Home3Adapter;
import cn.braletor.ott.app.topicchart.holders.BottomHolder;
import cn.braletor.ott.app.topicchart.holders.HorizontalItemHolder;
import cn.braletor.ott.app.topicchart.holders.ScrollHorizontalCacheHolder;
import cn.braletor.ott.app.topicchart.holders.TopicChartHolderHelper;
import cn.braletor.ott.app.topicchart.holders.TopicItemHolder;
import cn.braletor.ott.bean.NavigationBlock;
import cn.braletor.ott.bean.NavigationInfoBean;
import cn.braletor.ott.bean.NavigationInfoBlockBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.base.BaseApplication;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicZhFragmentTest extends ScreenTest {

    @Test
    public void mixedPageLaysOutItsBlocksSpringsTheFocusedItemAndOpensIt() {
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=857");
        View root = activity.getWindow().getDecorView();
        // Highlight 3 is a poster of the first block, so it showing means the page is bound.
        await(() -> findText(root, "Highlight 3") != null);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // title rows (1), posters (0), people (2), topics (7) padded with a spacer (12), a title and
        // tags (10) for the block without layout, text (14), circle (15), image (17), the AI row
        // (16); the block of an unknown type is left out
        int[] types = {1, 0, 0, 0, 1, 2, 2, 2, 2, 1, 7, 7, 7, 7, 12, 1, 10, 10, 10, 14, 15, 17, 1, 16};
        // Every position is compared, so a row type that is added, dropped or moved fails at its
        // index with the position in the message.
        assertEquals(types.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals("position " + i, types[i], grid.getAdapter().getItemViewType(i));
        }

        // a round portrait is drawn whole inside its cell, which is wider than tall
        ImageView portrait = grid.getChildAt(5).findViewById(R.id.img);
        // Child 5 is the second people cell (type 2) when the first rows are laid out from
        // position 0.
        await(() -> portrait.getDrawable() != null);
        // Mapping the drawable's bounds through the image matrix gives the rectangle really drawn
        // in view pixels; all four sides must lie within the view.
        RectF drawn = new RectF(portrait.getDrawable().getBounds());
        portrait.getImageMatrix().mapRect(drawn);
        assertTrue("drawn " + drawn, drawn.top >= 0 && drawn.bottom <= portrait.getHeight() && drawn.left >= 0 && drawn.right <= portrait.getWidth());

        View poster = itemWithText(root, "Highlight 2");
        // the page first settles its own focus
        Host.settle(1500);
        // Focus is taken only after the page's own move, which would otherwise take it back.
        poster.requestFocus();
        Host.settle(600);
        // The spring scales the focused poster up, past 1.05 after 600 ms, and its focus frame
        // becomes visible.
        assertTrue("scale " + poster.getScaleX(), poster.getScaleX() > 1.05f);
        assertEquals(View.VISIBLE, poster.findViewById(R.id.focus).getVisibility());
        poster.performClick();
        Uri uri = opened(activity);
        assertEquals("topic/standard", uri.getPath());
        assertEquals("8571", uri.getQueryParameter("contentId"));
        // The item opens a standard topic; actionParam_p2 "x y" keeps its space, and sid comes
        // along.
        assertEquals("x y", uri.getQueryParameter("actionParam_p2"));
        assertEquals("3", uri.getQueryParameter("sid"));
    }

    @Test
    public void recommendationRowShowsPlaceholdersUntilTheAnswerAndASecondRowTakesTheCachedList() {
        // System.nanoTime makes the value differ between tests, so no two tests share it.
        BaseApplication.publicTID = "tid" + System.nanoTime();
        // A bare Activity serves as context; the FrameLayout is the parent the holder's view is
        // made for and added to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // 16 is the recommendation row's type, as in the mixed page's list.
        NavigationInfoItemBean row = new NavigationInfoItemBean(16);

        ScrollHorizontalCacheHolder first = new ScrollHorizontalCacheHolder(parent, "1000");
        parent.addView(first.itemView);
        first.loadItems(row);
        // six placeholders until the server answers
        assertEquals(6, first.adapter.getItemCount());
        // The placeholders are replaced by the server's list once the answer has come.
        await(() -> findText(first.itemView, "Pick 1") != null);

        // With the server stopped, the second row cannot get an answer, so the eight items it
        // shows are the list the first row kept.
        server.stop();
        ScrollHorizontalCacheHolder second = new ScrollHorizontalCacheHolder(parent, "1000");
        parent.addView(second.itemView);
        second.loadItems(row);
        assertEquals(8, second.adapter.getItemCount());
    }

    @Test
    public void recommendationRowKeepsItsBeanSwapsVisibleImagesAndBindsTitleTextAndPosterCells() {
        BaseApplication.publicTID = "tid" + System.nanoTime();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        NavigationInfoItemBean row = new NavigationInfoItemBean(16);
        row.setImg("row.png");
        ScrollHorizontalCacheHolder holder = new ScrollHorizontalCacheHolder(parent, "1000");
        parent.addView(holder.itemView);
        holder.loadItems(row);
        // the placeholders leave the row's own bean as it was
        assertEquals("row.png", row.getImg());
        // The row's list comes from the server, while the row's own image stays as it was.
        await(() -> findText(holder.itemView, "Pick 1") != null);

        // unbinding shows the default picture in the visible cells, binding loads theirs again
        ImageView image = ((TopicItemHolder) holder.recyclerView.getChildViewHolder(holder.recyclerView.getChildAt(0))).img;
        // Compared by constant state, since every getDrawable call returns a new drawable for the
        // same resource.
        Drawable.ConstantState empty = activity.getDrawable(R.mipmap.orz_default_bg).getConstantState();
        holder.unbindVisibleItems();
        assertEquals(empty, image.getDrawable().getConstantState());
        holder.bindVisibleItems();
        // Binding again replaces the default picture with the cell's loaded image.
        await(() -> image.getDrawable() != null && image.getDrawable().getConstantState() != empty);

        // a title (1), a text (14) and a poster (0) cell each show their content
        NavigationInfoItemBean title = new NavigationInfoItemBean(1);
        title.setName("Row title");
        NavigationInfoItemBean text = new NavigationInfoItemBean(14);
        text.setDisplayName("Row text");
        NavigationInfoItemBean poster = new NavigationInfoItemBean(0);
        poster.setDisplayName("Row poster");
        poster.setImg(server.url() + "/images/poster1.png");
        // The list is swapped on the holder's adapter and notified by hand; the last item, of type
        // 8, is the "all" button.
        holder.adapter.setItems(new ArrayList<>(Arrays.asList(title, text, poster, new NavigationInfoItemBean(8))));
        holder.adapter.notifyDataSetChanged();
        await(() -> findText(holder.itemView, "Row title") != null && findText(holder.itemView, "Row text") != null);
        // the "all" button (8) shows its label
        await(() -> findText(holder.itemView, "全部") != null);
        ImageView posterImage = itemWithText(holder.itemView, "Row poster").findViewById(R.id.img);
        // A ColorDrawable is what the cell shows without an image, as the sized poster check below
        // shows, so the await waits for the real picture.
        await(() -> posterImage.getDrawable() != null && !(posterImage.getDrawable() instanceof ColorDrawable));
    }

    @Test
    public void mixedGridSkipsAViewWithoutPositionAndASizedPosterWithoutImageDropsTheLastOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // a view attached while its adapter position is unknown is left unbound
        Home3Adapter adapter = new Home3Adapter(activity, "1000");
        // Both lists are empty, so the adapter has nothing at any position.
        adapter.setData(new ArrayList<>(), new ArrayList<>());
        adapter.onViewAttachedToWindow(adapter.onCreateViewHolder(parent, 0));
        // the "all" button (8) gets the holder that its bind takes
        assertTrue(adapter.onCreateViewHolder(parent, 8) instanceof BottomHolder);

        HorizontalItemHolder holder = new HorizontalItemHolder(parent);
        parent.addView(holder.itemView);
        NavigationInfoItemBean poster = new NavigationInfoItemBean(0);
        poster.setImg(server.url() + "/images/poster1.png");
        SpringSystem springs = SpringSystem.create();
        // The same holder and springs serve both calls, so the second shows what binding again
        // does.
        TopicChartHolderHelper.bindPosterItemSized(activity, true, holder, poster, springs, 402, 221);
        await(() -> holder.image.getDrawable() != null && !(holder.image.getDrawable() instanceof ColorDrawable));
        // A bean with no image drops the poster the holder showed before and leaves a
        // ColorDrawable.
        TopicChartHolderHelper.bindPosterItemSized(activity, true, holder, new NavigationInfoItemBean(0), springs, 402, 221);
        assertTrue(holder.image.getDrawable() instanceof ColorDrawable);
    }

    /**
     * Filled by the create listener in the live test, which reads only the last one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /**
     * Opens a live topic and waits until the status label exists and is visible; findViewById
     * returns null until the live layout is on screen.
     */
    private TextView liveMessage(String contentId) {
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=" + contentId);
        await(() -> activity.findViewById(R.id.live_msg_tv) != null
                && activity.findViewById(R.id.live_msg_tv).getVisibility() == View.VISIBLE);
        return activity.findViewById(R.id.live_msg_tv);
    }

    @Test
    public void liveEventPlaysWhileOnAndTellsNotStartedEndedOrNoAddress() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=858");
        View root = activity.getWindow().getDecorView();
        // The newest player must have the live stream's address on the server.
        await(() -> !players.isEmpty() && DataSource.toDataSource(server.url() + "/view/live8801.m3u8")
                .equals(shadowOf(players.get(players.size() - 1)).getDataSource()));
        assertNotNull(findText(root, "New Year Gala"));
        assertNotNull(findText(root, "Live from the studio"));

        // 859 is an event not started yet and 860 one that has ended; each opens its own screen.
        assertEquals("未开始", liveMessage("859").getText().toString());
        assertEquals("已结束", liveMessage("860").getText().toString());

        // For 861 the play address cannot be fetched, which is told by a toast.
        open(TopicStandardActivity.class, "epgId=1000&contentId=861");
        await(() -> "播放地址获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leftLivePageStopsItsCountdownAndABlockWithNoLayoutShowsItsTags() {
        // left before the event starts: no status request when the countdown would have ended
        ActivityController<TopicStandardActivity> live = Robolectric.buildActivity(TopicStandardActivity.class,
                Host.intent(TopicStandardActivity.class, "epgId=1000&contentId=859")).setup();
        await(() -> findText(live.get().getWindow().getDecorView(), "未开始") != null);
        live.pause().stop().destroy();
        // Logs are cleared after the page is destroyed, so only what runs afterwards counts.
        ShadowLog.clear();
        // 130 seconds of main-looper time pass, and then 300 ms of settling for any request to go
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
        Host.settle(300);
        // The fragment logs under the tag TopicZhFragment; no message may name
        // getRequestLiveStatus.
        assertTrue(ShadowLog.getLogsForTag("TopicZhFragment").stream().noneMatch(log -> log.msg.contains("getRequestLiveStatus")));

        TopicStandardActivity activity = open(TopicStandardActivity.class, "epgId=1000&contentId=857");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Highlight 3") != null);
        // One tag item of type 10, in a block whose NavigationBlock has no layout set.
        NavigationInfoItemBean tag = new NavigationInfoItemBean(10);
        tag.setDisplayName("Drama");
        NavigationInfoBlockBean tags = new NavigationInfoBlockBean();
        tags.setIndexContents(new ArrayList<>(Collections.singletonList(tag)));
        NavigationInfoBean topic = new NavigationInfoBean();
        topic.setBlocks(new ArrayList<>(Collections.singletonList(new NavigationBlock())));
        topic.setContent(new ArrayList<>(Collections.singletonList(tags)));
        // The page fragment is replaced, so the grid is built from this topic alone.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.topic_father_view, TopicZhFragment.newInstance(topic, "TopicZh", "1000")).commitNow();
        await(() -> findText(root, "Drama") != null);
    }
}
