/*
 * An ImageView subclass the layouts name, with only the attribute constructor.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ImageView of the screens' layouts. */
public class CImageView extends ImageView {

    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
