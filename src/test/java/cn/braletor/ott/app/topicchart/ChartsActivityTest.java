package cn.braletor.ott.app.topicchart;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import cn.braletor.ott.app.topicchart.charts.CommonListHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ChartsActivityTest extends ScreenTest {

    @Test
    public void menuGridOfThePreselectedChartOtherChartOnSelectionAndItemOpens() {
        ChartsActivity activity = open(ChartsActivity.class, "epgId=1000&contentId=90&actionParam_p1=179");
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Hot series 10") != null);
        assertNotNull(findText(root, "Movies"));
        assertNotNull(findText(root, "Hot series"));
        RecyclerView grid = activity.findViewById(R.id.rv_charts_content);
        assertEquals(11, grid.getAdapter().getItemCount());
        CommonListHolder first = (CommonListHolder) grid.findViewHolderForAdapterPosition(1);
        assertEquals("1", first.number.getText().toString());
        assertEquals("3", ((CommonListHolder) grid.findViewHolderForAdapterPosition(3)).number.getText().toString());

        itemWithText(root, "Hot series 2").performClick();
        Uri uri = opened(activity);
        assertEquals("detail/video", uri.getPath());
        assertEquals("9001", uri.getQueryParameter("contentId"));
        assertEquals("1000", uri.getQueryParameter("epgId"));
        assertEquals("video/9001", uri.getQueryParameter("actionUrl"));

        RecyclerView menu = activity.findViewById(R.id.v_menu);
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
    public void unknownMenuShowsTheNoDataView() {
        ChartsActivity activity = open(ChartsActivity.class, "epgId=1000&contentId=90&actionParam_p1=999");
        await(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
    }
}
