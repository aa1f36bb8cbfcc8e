/*
 * Adapter for the outer chart list. Each row shows a title from one NavigationInfoItemBean and
 * holds a nested CTVRecyclerView laid out as a five-column grid and filled by a
 * ChartsContentAdapter. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder. Every bind creates a new inner adapter and grid layout manager for the row. No row
 * appears until setData has stored a list.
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

public class ChartAdapter extends  RecyclerView.Adapter<ChartAdapter.ChartHolder>
{
    public Context context;
    private LayoutInflater inflater;
    private List<NavigationInfoItemBean> items = null;
    /**
     * Reassigned on every bind, so it refers only to the inner adapter of the row bound most
     * recently.
     */
    private ChartsContentAdapter innerAdapter ;

    public ChartAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    public void setData(List<NavigationInfoItemBean> datas)
    {
        items = datas;
        // A null or empty list is still stored, but no notifyDataSetChanged is issued for it.
        if (null!=items && items.size()!=0)
        {
            notifyDataSetChanged();
        }
    }

    public ChartHolder createHolder(ViewGroup parent, int viewType)
    {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the row itself.
        View view = inflater.inflate(R.layout.charts_content_list_adapter_item,parent, false);
        return new ChartHolder(view);
    }

    public void bindHolder(ChartHolder holder, int pos)
    {
        holder.titleView.setText(items.get(pos).getName());
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setInterceptKeyEvent(true);

        /**
         * 子列表
         */
        innerAdapter  = new ChartsContentAdapter(this.context);
        holder.recyclerView.setAdapter(innerAdapter);
        holder.recyclerView.setSpacingWithMargins(1, DisplayUtils.getPxOnHDpi(20));
        // A new layout manager and adapter on each bind replace those from the holder's earlier
        // use, so a recycled row starts fresh.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context,5,GridLayoutManager.VERTICAL,false));
        // Each row's grid receives the whole outer list, not only the entry at pos.
        innerAdapter.setData(items);
    }

    @Override
    public void onBindViewHolder(ChartHolder holder, int position)
    {
        bindHolder(holder, position);
    }


    @Override
    public int getItemCount()
    {
        return null!=items?items.size():0;
    }

    @Override
    public ChartHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    class ChartHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public CTVRecyclerView recyclerView;
        public View itemView;
        public ChartHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.tv_block_title);
            this.recyclerView = (CTVRecyclerView) itemView.findViewById(R.id.rv_charts_list_content);
        }
    }
}
