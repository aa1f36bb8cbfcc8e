/*
 * Feeds a RecyclerView of menu entries, each showing its content name, and styles them for D-pad
 * focus. An entry that gains focus is scaled up by its spring, recolored, given a background,
 * stored in selectedView and reported to the IMenuChangeLisener; losing focus shrinks and restyles
 * it. itemFocused, tabFocused and selectedView are shared by every entry's focus handler and hold
 * the outcome of the latest focus event. setMenuChangeListener must be called before any entry can
 * take focus, since the handler calls the listener without a null check.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.app.topicchart.bean.ChartsMenuBean;
import cn.braletor.ott.app.topicchart.holders.HolderRecycler;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

public class ChartsMenuAdapter extends RecyclerView.Adapter<ChartsMenuAdapter.MenuViewHolder> {
    private final SpringSystem springSystem = SpringSystem.create();
    private List<ChartsMenuBean.DataBean.ContentBean> dataList;
    private IMenuChangeLisener menuChangeLisener;
    private Context context;
    public  boolean itemFocused = true;
    private boolean tabFocused ;

    public View  selectedView ;


    public ChartsMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so the adapter keeps the previous data, or shows nothing if
     * none was ever set.
     */
    public void setData(List<ChartsMenuBean.DataBean.ContentBean> data){
        if(data == null || data.size() == 0){
            return;
        }
        this.dataList = data;
        notifyDataSetChanged();

    }

    public void setMenuChangeListener(IMenuChangeLisener menuChangeLisener){
        this.menuChangeLisener = menuChangeLisener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        bindMenuItem(holder,position);
    }


    @Override
    public int getItemCount() {
        // Zero when no data is set, which lets bindMenuItem read dataList without a null check.
        if(dataList == null || dataList.size() == 0){
            return 0;
        }
        return dataList.size();
    }


    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.charts_menu_adapter_item, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindMenuItem(final MenuViewHolder holder, final int position) {

        holder.titleView.setText(dataList.get(position).getName());
        // One spring per item view is kept in its tag; a rebind clears its earlier Performers. The
        // focus listener set below replaces the earlier one.
        final Spring spring = HolderRecycler.taggedSpring(holder.itemView, springSystem);
        spring.addListener(new Performer(holder.itemView, View.SCALE_X));
        spring.addListener(new Performer(holder.itemView, View.SCALE_Y));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks only show a short toast naming the bound position.
                Toast.makeText(context,"点击了选项卡"+position,Toast.LENGTH_SHORT).show();
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.white_100));
                    holder.backgroundLayout.setBackgroundResource(R.drawable.charts_menu_bg);
                    // Resetting velocity and starting from 1.0 before aiming at 1.1 makes every
                    // focus grow the entry from normal size to 110% through the SCALE_X and
                    // SCALE_Y Performers, wherever an earlier animation stopped.
                    spring.setVelocity(0.0D);
                    spring.setCurrentValue(1.0D);
                    spring.setEndValue(1.1D);
                    tabFocused = false ;
                    itemFocused = true ;
                    selectedView = view;
                    // Reports the position captured at bind time, not one looked up when focus
                    // arrives.
                    menuChangeLisener.menuChangeLisener(position);

                }else {
                    // On loss of focus only itemFocused changes; selectedView keeps the last
                    // focused view.
                    itemFocused = false ;
                    if(tabFocused){
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.white_100));
                    }else {
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.topic_top_button_unfocus_color));
                        holder.backgroundLayout.setBackgroundDrawable(null);
                    }
                    // Ending at 1 lets the spring scale the entry back to normal size from its
                    // current scale.
                    spring.setEndValue(1);
                }
            }
        });
    }


    /**
     * Looks up the title text and background layout once per inflated view, so binding does not
     * search the hierarchy again.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView titleView;
        private LinearLayout backgroundLayout;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) this.itemView.findViewById(R.id.ctv_menu);
            backgroundLayout = (LinearLayout) this.itemView.findViewById(R.id.ll) ;

        }


    }

    /**
     * Called with an entry's bound position each time that entry gains focus.
     */
    public interface  IMenuChangeLisener{
        void menuChangeLisener(int position);
    }
}
