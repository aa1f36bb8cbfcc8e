/*
 * Holds the views of one horizontal RecyclerView item (image, focus frame, text, kandian label,
 * reflection and shadow), and enlarges the focus frame by a shared application-wide width when the
 * holder is built.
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

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public View root;
    public ImageView img,focus,reflection,shadow;
    public TextView text,kandian;

    public CommonViewHolder(ViewGroup parent) {
        // The item is inflated with attachToRoot false because RecyclerView attaches it itself,
        // while passing parent keeps the layout root's params.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_horizontal_item, parent, false));
    }

    public CommonViewHolder(View itemView) {
        super(itemView);

        root = itemView;

        img = root.findViewById(R.id.img);
        focus = root.findViewById(R.id.focus);
        text = root.findViewById(R.id.text);
        kandian = root.findViewById(R.id.kandian);
        reflection = root.findViewById(R.id.reflectionImg);
        shadow = root.findViewById(R.id.shadow);

        // This cast requires the focus view to sit directly in a RelativeLayout. Setting every
        // margin to minus BaseApplication.focus_width (6 gives -6 on each side) lets the frame
        // reach past its layout bounds.
        RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams) focus.getLayoutParams();
        focusLp.leftMargin = -BaseApplication.focus_width;
        focusLp.rightMargin = -BaseApplication.focus_width;
        focusLp.topMargin = -BaseApplication.focus_width;
        focusLp.bottomMargin = -BaseApplication.focus_width;
        // Setting the params back applies the edited margins and requests a new layout pass.
        focus.setLayoutParams(focusLp);

    }
}
