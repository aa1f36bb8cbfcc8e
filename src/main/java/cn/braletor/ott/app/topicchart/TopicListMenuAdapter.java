/*
 * Binds menu names into focusable items and reports each focus gain, with its position, to the
 * MenuChange listener. For the activity's key handling it keeps the last focused item view and
 * whether an item holds focus. setInitialFocus and setMenus must be called before the data change
 * is announced, since binding requests focus once, on the item at initialFocusIndex. A focused
 * item gets the highlight colour and its underline; losing focus hides the underline and, unless
 * RIGHT was just pressed, restores the normal colour.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.bean.Menu;

import java.util.List;

public class TopicListMenuAdapter extends RecyclerView.Adapter<TopicListMenuAdapter.MenuViewHolder> {
    private Context context;
    private List<Menu> menus;
    public View focusedView;
    /**
     * Set true on any item's focus gain and false on any item's focus loss. The activity reads it
     * to decide whether LEFT should restore focusedView.
     */
    public boolean hasFocus = true;
    /**
     * One-shot: it is cleared after the initial item's first bind, so later rebinds never move
     * focus on their own.
     */
    private boolean needsInitialFocus = true;
    /**
     * One flag for all items. Pressing RIGHT on an item sets it false, which keeps that item
     * highlighted when focus leaves for the content grid; the next focus gain sets it back.
     */
    private boolean focusColorActive = true;
    private int initialFocusIndex = 0;
    public MenuChange menuChangeListener = null;

    @Override
    public void onBindViewHolder(MenuViewHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public TopicListMenuAdapter(Context context) {
        this.context = context;
    }

    public void setInitialFocus(int initialFocusIndex) {
        this.initialFocusIndex = initialFocusIndex;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    public MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_menu_adapter_item, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * The listeners capture the position from bind time, and each rebind replaces them.
     */
    public void bindHolder(final MenuViewHolder holder, final int position) {
        holder.nameView.setText(menus.get(position).getName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "点击了选项卡" + position, Toast.LENGTH_SHORT).show();
            }
        });
        holder.container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // menuChange is called before focusedView is updated. For the initial focus,
                    // the activity has already set selectedMenu to this position, so no new load
                    // is scheduled.
                    if (menuChangeListener != null) {
                        menuChangeListener.menuChange(position, true);
                    }
                    focusedView = v;
                    TopicListMenuAdapter.this.hasFocus = true;
                    holder.nameView.setTextColor(context.getResources().getColor(1510211746));
                    holder.lineView.setVisibility(View.VISIBLE);
                    focusColorActive = true;
                } else {
                    TopicListMenuAdapter.this.hasFocus = false;
                    if(focusColorActive) {
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.home_top_button_unfocus_color));
                    }
                    holder.lineView.setVisibility(View.INVISIBLE);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusColorActive = false;
                    holder.nameView.setTextColor(context.getResources().getColor(1510211746));
                }
                return false;
            }
        });
        // Focus is requested during binding, so setInitialFocus must be called before the notify
        // call.
        if (needsInitialFocus && initialFocusIndex == position) {
            needsInitialFocus = false;
            holder.container.requestFocus();
        }
    }

    public int getItemCount() {
        // Zero until setMenus supplies a list, so an unfilled adapter binds nothing.
        return menus != null ? menus.size() : 0;
    }

    public void setMenuChangeListener(MenuChange menuChangeListener) {
        this.menuChangeListener = menuChangeListener;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView lineView;
        public TextView nameView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            nameView = (TextView) container.findViewById(R.id.grid_item_title);
            lineView = (TextView) container.findViewById(R.id.text_line);
        }
    }

    public interface MenuChange {
        void menuChange(int position, boolean focused);
    }
}
