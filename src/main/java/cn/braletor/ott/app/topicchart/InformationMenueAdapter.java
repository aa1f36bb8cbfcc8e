/*
 * RecyclerView adapter for a menu column, where the selected row is shown by the view's activated
 * state. setMenus stores the list and selected index, refreshes the view, and marks the data
 * ready. When a row gains focus it becomes the selection, and the listener hears about it unless
 * it was already selected. Pressing Left tells the listener and leaves the row activated, so it
 * still looks selected after focus moves away. The same focusRequested/initial redirect as the
 * information list sends focus back to focusedHolder until endInitialFocus ends the initial phase.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.bean.MenuIF;
import cn.braletor.ott.lib.DisplayUtils;

import java.util.List;

public class InformationMenueAdapter extends  RecyclerView.Adapter<InformationMenueAdapter.MenuItemViewHolder> {
    private List<MenuIF> menus;
    private Context context;
    private MenuItemViewHolder focusedHolder = null;
    private boolean focusRequested=false;
    private InfoMenueInterface listener;
    /**
     * Set to true by setMenus, after the adapter has been told to refresh.
     */
    public boolean dataReady=false;
    public boolean initial=true;
    /**
     * Index of the selected menu row; focus moving to a row overwrites it.
     */
    public int selectedPosition;//当前选中的位置

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);
    }

    public InformationMenueAdapter(Context context) {
        this.context = context;
    }

    public void setMenus(int selectedPosition,List<MenuIF> menus) {
        this.selectedPosition=selectedPosition;
        this.menus = menus;
        notifyDataSetChanged();
        dataReady=true;
    }

    @Override
    public int getItemCount() {
        return menus != null ? menus.size() : 0;
    }

    /**
     * Returns false when no focus target is known yet, for example before the selected row has
     * been bound during the initial phase.
     */
    public boolean requestSelectedFocus(){
        if (focusedHolder != null) {
            focusRequested=true;
            focusedHolder.itemView.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Runs only once. After it, any focus event clears focusRequested.
     */
    public void endInitialFocus(){
        if(initial){
            if(focusRequested && (focusedHolder !=null) && (focusedHolder.itemView.hasFocus())){
                focusRequested=false;
            }
            initial=false;
        }
    }

    public MenuItemViewHolder createItemView(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.information_menue_dapter, parent, false);
        return new MenuItemViewHolder(itemView);
    }

    public void bindItemView(final MenuItemViewHolder holder, final int position) {
        // A null or empty name shows a fixed placeholder text.
        if(menus.get(position).getName()!=null && !menus.get(position).getName().equals("")) {
             holder.nameView.setText(menus.get(position).getName());
        }else{
             holder.nameView.setText("未知");
        }
        if(selectedPosition==position){
            holder.itemView.setActivated(true);
            if(initial){//初始化，选中即为获取焦点
                focusedHolder=holder;
            }
        }else{
            holder.itemView.setActivated(false);
        }

        holder.position=position;
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Fires for gained and lost focus alike. While a request is pending, an event
                    // on another row returns focus to focusedHolder.
                    if(focusRequested &&(focusedHolder!=null) && holder.position!=focusedHolder.position ){
                        if(!initial) {
                            focusRequested = false;
                        }
                        focusedHolder.itemView.requestFocus();
                        return;
                    }
                    if(!initial) {
                        focusRequested = false;
                    }
                    if(hasFocus){
                        if (selectedPosition!=position) {
                            // Only reported when focus reaches a row other than the selected one,
                            // so refocusing the current selection is not reported again.
                            listener.setOnkeyFocusChange(position);
                        }
                        // The focused row drops activated because focus marks it now, and so does
                        // the row left activated when focus last went out. Selection follows focus.
                        if(focusedHolder!=null){
                            focusedHolder.itemView.setActivated(false);
                        }
                        holder.itemView.setActivated(false);
                        focusedHolder=holder;
                        selectedPosition=position;
                    }
                    // Applied on every focus change, gained or lost, with the left inset converted
                    // from 18 by getPxOnHDpi.
                    holder.nameView.setPadding(DisplayUtils.getPxOnHDpi(18), 0,0, 0);
                }
            });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left on key down is always consumed. The row is marked activated only when a
                // listener is set, and that keeps it drawn as selected while focus leaves the
                // menu.
                if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT && event.getAction()== KeyEvent.ACTION_DOWN) {
                    if(listener!=null) {
                        listener.setOnkeyLeft();
                        holder.itemView.setActivated(true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public int position=0;//列表中的位置

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.poster_title);
        }
    }

    public interface InfoMenueInterface {
        public void setOnkeyLeft();
        public void setOnkeyFocusChange(int position);
    }

    public void setItemListener(InfoMenueInterface listener) {
        this.listener = listener;
    }

}
