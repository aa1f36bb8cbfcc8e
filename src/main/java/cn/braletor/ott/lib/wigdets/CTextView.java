/*
 * A TextView subclass the layouts name, keeping plain TextView behaviour.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView of the screens' layouts. */
public class CTextView extends TextView {

    public CTextView(Context context) {
        super(context);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
