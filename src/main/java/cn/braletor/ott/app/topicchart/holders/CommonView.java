/*
 * Custom RelativeLayout that builds a poster tile in code: an image block from list_top_layout
 * with a focus frame, and a marquee title from list_bottom_layout placed below it. All three
 * constructors run the same setup, so the views exist whether the tile is created in code or from
 * XML. On each measure, the image block is resized to leave room for the title.
 */
package cn.braletor.ott.app.topicchart.holders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

public class CommonView extends RelativeLayout
{
    public ImageView img;
    public ImageView focus;
    public AlwaysMarqueeTextView marqueeTextView;
    public RelativeLayout imgLayout;

    public CommonView(Context context)
    {
        super(context);
        ini();
    }

    public CommonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ini();
    }

    public CommonView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ini();
    }

    private void ini()
    {
        setClipChildren(false);
        imgLayout = (RelativeLayout) View.inflate(getContext(), R.layout.list_top_layout, null);
        img = (ImageView) imgLayout.findViewById(R.id.img);
        focus = (ImageView) imgLayout.findViewById(R.id.focus);
        marqueeTextView = (AlwaysMarqueeTextView) View.inflate(getContext(), R.layout.list_bottom_layout, null);

        // Negative focus_width margins on all sides enlarge the focus frame past the image's
        // edges; the cast needs RelativeLayout params from list_top_layout.
        LayoutParams lp1 = (LayoutParams) focus.getLayoutParams();
        lp1.leftMargin = -BaseApplication.focus_width;
        lp1.rightMargin = -BaseApplication.focus_width;
        lp1.topMargin = -BaseApplication.focus_width;
        lp1.bottomMargin = -BaseApplication.focus_width;
        focus.setLayoutParams(lp1);

        // Starting sizes, all converted by getPxOnHDpi: image block 346 high, title 55 high with a
        // 15 gap above it. onMeasure later resizes the image block.
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getPxOnHDpi(346));
        imgLayout.setClipChildren(false);
        addView(imgLayout, layoutParams1);


        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getPxOnHDpi(55));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.imgLayout);
        layoutParams.topMargin = DisplayUtils.getPxOnHDpi(15);
        addView(marqueeTextView, layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Only a positive height from the measure spec resizes the image block; an unspecified
        // spec can give 0 and is skipped.
        if (h > 0)
        {
            RelativeLayout.LayoutParams lp = (LayoutParams) imgLayout.getLayoutParams();
            // 70 equals the title's 55 plus its 15 gap, so image and title fill the height; for
            // example, 500 at a unit scale gives 430. The new params take effect on the next
            // layout pass.
            lp.height = h - DisplayUtils.getPxOnHDpi(70);
            imgLayout.setLayoutParams(lp);
        }
    }
}
