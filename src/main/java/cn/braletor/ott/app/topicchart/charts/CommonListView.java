/*
 * Builds a card from list_top_layout, which holds an image, a focus frame and a marquee title; the
 * card is full width and 479 HD-dpi units high. A CTextView is laid over its top-left corner, 10
 * units in. The focus frame's margins are the negative focus width, so it reaches past the card on
 * every side, and clipping is turned off on both layers so that overhang stays visible. Each
 * constructor runs ini.
 */
package cn.braletor.ott.app.topicchart.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;
import cn.braletor.ott.lib.wigdets.CTextView;

public class CommonListView extends RelativeLayout {

    public RelativeLayout imgLayout;
    public ImageView img;
    public ImageView focus;
    public AlwaysMarqueeTextView marqueeTextView;
    public CTextView cTextView;
    /**
     * Field initialisers run right after the super call, so delta is set before ini reads it in
     * any constructor.
     */
    int delta = -BaseApplication.focus_width;

    public CommonListView(Context context) {
        super(context);
        ini();
    }

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public CommonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini();
    }

    private void ini() {
        setClipChildren(false);
        imgLayout = (RelativeLayout) View.inflate(getContext(), R.layout.list_top_layout, null);
        img = (ImageView) imgLayout.findViewById(R.id.img);
        focus = (ImageView) imgLayout.findViewById(R.id.iv_bg);
        marqueeTextView = (AlwaysMarqueeTextView) imgLayout.findViewById(R.id.tv);
        // The frame's params come from its RelativeLayout parent in the inflated layout.
        LayoutParams params = (LayoutParams) focus.getLayoutParams();
        params.leftMargin = delta;
        params.rightMargin = delta;
        params.topMargin = delta;
        params.bottomMargin = delta;
        focus.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getPxOnHDpi(479));
        imgLayout.setClipChildren(false);

        // imgLayout is added first, so cTextView, added later, draws above it.
        addView(imgLayout, layoutParams);
        cTextView = new CTextView(getContext());
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtils.getPxOnHDpi(10);
        layoutParams.leftMargin = DisplayUtils.getPxOnHDpi(10);
        addView(cTextView, layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
