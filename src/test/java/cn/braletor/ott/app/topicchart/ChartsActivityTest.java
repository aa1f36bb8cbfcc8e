/*
 * Exercises the chart screen: a menu of charts with one preselected through actionParam_p1, and a
 * grid built from the chosen chart's blocks and contents. Some tests skip the network by calling
 * the private handleContentResult with a parsed answer. That lets the grid's merge of blocks,
 * contents and padding be checked directly, and the helpers build the answer's JSON.
 */
package cn.braletor.ott.app.topicchart;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Collections;

import cn.braletor.ott.app.topicchart.charts.CommonListHolder;
import cn.braletor.ott.bean.NavigationInfoResultNewBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChartsActivityTest extends ScreenTest {

    @Test
    public void menuGridOfThePreselectedChartOtherChartOnSelectionAndItemOpens() {
        ChartsActivity activity = open(ChartsActivity.class, "epgId=1000&contentId=90&actionParam_p1=179");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Hot series 10") != null);
        assertNotNull(findText(root, "Movies"));
        assertNotNull(findText(root, "Hot series"));
        RecyclerView grid = activity.findViewById(R.id.rv_charts_content);
        // Ten items plus one row ahead of them give 11, and the holder at position n shows the
        // number n, as positions 1 and 3 show.
        assertEquals(11, grid.getAdapter().getItemCount());
        CommonListHolder first = (CommonListHolder) grid.findViewHolderForAdapterPosition(1);
        assertEquals("1", first.number.getText().toString());
        assertEquals("3", ((CommonListHolder) grid.findViewHolderForAdapterPosition(3)).number.getText().toString());

        itemWithText(root, "Hot series 2").performClick();
        // The clicked item opens a detail address carrying its content id, the screen's epgId and
        // its action URL.
        Uri uri = opened(activity);
        assertEquals("detail/video", uri.getPath());
        assertEquals("9001", uri.getQueryParameter("contentId"));
        assertEquals("1000", uri.getQueryParameter("epgId"));
        assertEquals("video/9001", uri.getQueryParameter("actionUrl"));

        RecyclerView menu = activity.findViewById(R.id.v_menu);
        // The preselected chart is the menu's second row, which holds focus once loaded; focusing
        // the third row loads that chart instead.
        await(() -> menu.getChildAt(1).hasFocus());
        menu.getChildAt(2).requestFocus();
        await(() -> findText(root, "Weekly shows") != null);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void blocksMergeIntoTitleRowsCellsAndSpacers() {
        ChartsActivity activity = open(ChartsActivity.class, "epgId=1000&contentId=89&actionParam_p1=179");
        await(() -> findText(activity.getWindow().getDecorView(), "Most watched") != null);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv_charts_content)).getAdapter();
        // two blocks of 10 cells: a title row each; the second block's 8 items pad with 2 spacers
        assertEquals(22, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(7, adapter.getItemViewType(10));
        assertEquals(1, adapter.getItemViewType(11));
        assertEquals(7, adapter.getItemViewType(19));
        assertEquals(12, adapter.getItemViewType(20));
        assertEquals(12, adapter.getItemViewType(21));
    }

    @Test
    public void eachBlockFillsItsOwnCellsAndABlockWithoutCellsClearsTheGrid() throws Exception {
        ChartsActivity activity = openSettled();
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.rv_charts_content);
        // block A has three contents for its two cells: B's title row still follows A's cells
        answer(activity, "'newblocks':[" + block(2) + "," + block(2) + "],'newcontent':[" + contents("A", 3) + "," + contents("B", 2) + "]");
        // The count of 6 is 1 title + 2 cells for A and 1 title + 2 cells for B. A's third content
        // is therefore dropped, and position 3 is B's title.
        await(() -> findText(root, "B") != null);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(3));
        // a content entry beyond the blocks is left out
        answer(activity, "'newblocks':[" + block(2) + "],'newcontent':[" + contents("C", 2) + "," + contents("D", 2) + "]");
        await(() -> findText(root, "C") != null);
        // One block gives 1 title + 2 cells = 3, and D has no block to fill.
        assertEquals(3, grid.getAdapter().getItemCount());
        // a block without a layout has no cells: the cards shown before go
        answer(activity, "'newblocks':[{'nameType':0}],'newcontent':[" + contents("E", 2) + "]");
        // A grid with no children shows that the earlier cards were removed, not just left in
        // place.
        await(() -> grid.getChildCount() == 0);
    }

    @Test
    public void chosenEntryWithoutBlocksShowsTheNoDataViewNotThePreviousGrid() throws Exception {
        ChartsActivity activity = openSettled();
        View root = activity.getWindow().getDecorView();
        ((RecyclerView) activity.findViewById(R.id.v_menu)).getChildAt(2).requestFocus();
        answer(activity, "'newblocks':[],'newcontent':[]");
        // Idling the main looper runs what the answer posted before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertNull(findText(root, "Hot series 1"));
    }

    /** The Series chart once the menu has focused it and its grid is shown. */
    private static ChartsActivity openSettled() {
        // Waits for both the menu focus and the last grid item, so later answers do not race the
        // screen's own first load.
        ChartsActivity activity = open(ChartsActivity.class, "epgId=1000&contentId=90&actionParam_p1=179");
        RecyclerView menu = activity.findViewById(R.id.v_menu);
        await(() -> menu.getChildAt(1) != null && menu.getChildAt(1).hasFocus());
        await(() -> findText(activity.getWindow().getDecorView(), "Hot series 10") != null);
        return activity;
    }

    /** Hands the screen a content answer with the given data, as the server's answer does. */
    private static void answer(ChartsActivity activity, String data) throws Exception {
        // The handler is private, so it is reached by reflection and given a result parsed from
        // single-quoted JSON with code 1000 wrapping the data.
        Method handle = ChartsActivity.class.getDeclaredMethod("handleContentResult", NavigationInfoResultNewBean.class);
        handle.setAccessible(true);
        handle.invoke(activity, JSON.parseObject("{'code':'1000','data':{" + data + "}}", NavigationInfoResultNewBean.class));
    }

    /**
     * One block whose layout string lists one identical entry per requested cell; the inner JSON
     * is escaped because it travels as a string.
     */
    private static String block(int cells) {
        return "{'nameType':0,'layout':{'layoutJson':'{\"layout\":[" + String.join(",", Collections.nCopies(cells, "{\"c\":24,\"r\":36}")) + "]}'}}";
    }

    /**
     * A content entry with the given name and count cards, each displaying the name followed by
     * card, all with view type 7.
     */
    private static String contents(String name, int count) {
        return "{'name':'" + name + "','nameType':0,'indexContents':[" + String.join(",", Collections.nCopies(count, "{'displayName':'" + name + " card','viewtype':7}")) + "]}";
    }

    @Test
    public void unknownMenuShowsTheNoDataView() {
        ChartsActivity activity = open(ChartsActivity.class, "epgId=1000&contentId=90&actionParam_p1=999");
        await(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // The loading view ends INVISIBLE here, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
    }
}
