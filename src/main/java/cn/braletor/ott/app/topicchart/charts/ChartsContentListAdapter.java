/*
 * Builds a vertical list of blocks, where each row shows a block's name as its title above an
 * inner five-column grid of that block's contents. Every bind fully rebuilds the row's inner
 * CTVRecyclerView and gives it a new ChartsContentAdapter. setData replaces the block list and
 * refreshes everything, and until it is called the count is 0, so no bind runs.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import java.util.List;

public class ChartsContentListAdapter extends RecyclerView.Adapter<ChartsContentListAdapter.ContentListViewHolder> {
    public Context context;
    /**
     * Holds only the adapter made by the most recent bind, because each onBindViewHolder replaces
     * it with a new one.
     */
    private ChartsContentAdapter contentAdapter;
    private LayoutInflater mLayoutInflater;
    private List<NavigationInfoItemBean> topicItemBeenList = null;

    public ChartsContentListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<NavigationInfoItemBean> list) {
        this.topicItemBeenList = list;
        notifyDataSetChanged();
    }

    @Override
    public ContentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.charts_content_list_adapter_item, parent, false);

        return new ContentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentListViewHolder holder, int position) {
        // No null check is needed here, because getItemCount returns 0 while the list is null, so
        // binding happens only after setData gives a non-null list.
        holder.tvBlockTitle.setText(topicItemBeenList.get(position).getName());
        // The inner list gets a new animator, adapter and layout manager on every bind, so a
        // recycled row keeps nothing from the block it showed before.
        holder.rvChartsListContent.setItemAnimator(new DefaultItemAnimator());
        holder.rvChartsListContent.setInterceptKeyEvent(true);
        contentAdapter = new ChartsContentAdapter(context);
        holder.rvChartsListContent.setAdapter(contentAdapter);
        holder.rvChartsListContent.setSpacingWithMargins(1, DisplayUtils.getPxOnHDpi(20));
        // The grid has 5 columns, scrolls vertically and is not reversed.
        holder.rvChartsListContent.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        // Each row's inner grid receives only the contents of that row's block.
        contentAdapter.setData(topicItemBeenList.get(position).getContents());
    }

    @Override
    public int getItemCount() {
        return topicItemBeenList != null ? topicItemBeenList.size() : 0;
    }

    class ContentListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBlockTitle;
        public CTVRecyclerView rvChartsListContent;
        /**
         * This field holds the same view as the ViewHolder's own itemView and hides that inherited
         * field.
         */
        public View itemView;

        public ContentListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvBlockTitle = (TextView) itemView.findViewById(R.id.tv_block_title);
            rvChartsListContent = (CTVRecyclerView) itemView.findViewById(R.id.rv_charts_list_content);
        }
    }
}
