/*
 * A LinearLayout subclass the layouts name, with only the attribute constructor.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The LinearLayout of the screens' layouts. */
public class CLinearLayout extends LinearLayout {

    public CLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
