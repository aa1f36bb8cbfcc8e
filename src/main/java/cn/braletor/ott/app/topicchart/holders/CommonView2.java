/*
 * Custom RelativeLayout variant of the poster tile. It adds a full-size focus frame first, then an
 * image block from list_top_layout2 and a wrapping text view from list_bottom_layout2 below it.
 * Because the frame is added first, it is drawn beneath the image and text. Every constructor runs
 * the same setup, and setBlackBg can add a text shadow afterward.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;

public class CommonView2 extends RelativeLayout
{
    public ImageView img;
    public ImageView focus;
    public TextView textView;
    public RelativeLayout imgLayout;

    public CommonView2(Context context)
    {
        super(context);
        ini();
    }

    public CommonView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ini();
    }

    public CommonView2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ini();
    }

    private void ini()
    {
        setClipChildren(false);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        focus = (ImageView)View.inflate(getContext(),R.layout.list_focus2,null);
        addView(focus,params);
        // Negative focus_width margins stretch the frame past the tile's edges on every side,
        // since it matches the parent.
        LayoutParams lp1 = (LayoutParams) focus.getLayoutParams();
        lp1.leftMargin = -BaseApplication.focus_width;
        lp1.rightMargin = -BaseApplication.focus_width;
        lp1.topMargin = -BaseApplication.focus_width;
        lp1.bottomMargin = -BaseApplication.focus_width;
        focus.setLayoutParams(lp1);

        imgLayout = (RelativeLayout) View.inflate(getContext(), R.layout.list_top_layout2, null);
        img = (ImageView) imgLayout.findViewById(R.id.img);

        textView = (TextView) View.inflate(getContext(), R.layout.list_bottom_layout2, null);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getPxOnHDpi(346));

        imgLayout.setClipChildren(false);
        addView(imgLayout, layoutParams1);

        // The text wraps its content below the view with id imgLayout; the padding set below adds
        // a small gap above and under it.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, R.id.imgLayout);
        addView(textView, lp);
        textView.setPadding(0, DisplayUtils.getPxOnHDpi(4), 0, DisplayUtils.getPxOnHDpi(4));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adds a radius-10 shadow with no offset to the text; does nothing if the text view is absent.
     */
    public void setBlackBg(){
        if(textView!=null){
            textView.setShadowLayer(10,0,0,this.getResources().getColor(1510211597));
        }
    }
}
