/*
 * Holds the name text and focus frame of one tag item inflated from tag_item. The focus frame is
 * enlarged by the shared focus width, as CommonViewHolder does.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.base.BaseApplication;

public class TagViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public ImageView focus;
        public TextView name;

        public TagViewHolder(ViewGroup parent) {
            // Passing parent with attachToRoot false keeps the root's layout params and leaves
            // attaching the view to RecyclerView.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item, parent, false));
        }

        public TagViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            focus = root.findViewById(R.id.focus);
            name = root.findViewById(R.id.name);

            // The focus view must be a direct child of a RelativeLayout. Each margin becomes the
            // negative of BaseApplication.focus_width (6 gives -6 on all four sides), so the frame
            // extends past its bounds.
            RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
            focusLp.leftMargin = -BaseApplication.focus_width;
            focusLp.rightMargin = -BaseApplication.focus_width;
            focusLp.topMargin = -BaseApplication.focus_width;
            focusLp.bottomMargin = -BaseApplication.focus_width;
            // Setting the params back makes the edited margins take effect.
            focus.setLayoutParams(focusLp);
        }

}
