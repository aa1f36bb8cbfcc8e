/*
 * A ViewPager subclass the layouts name, keeping plain ViewPager behaviour.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The ViewPager of the screens' layouts. */
public class CViewPager extends ViewPager {

    public CViewPager(Context context) {
        super(context);
    }

    public CViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
