/*
 * Releases the bitmap behind an ImageView's drawable so its memory is freed before the view is
 * discarded.
 */
package cn.braletor.ott.lib.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Frees the bitmaps of views that are going away. */
public class RecycleBitmap {

    public static void setRecycleBackground(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        // The drawable is detached before recycling, so the view never tries to draw a recycled
        // bitmap. Drawables that are not BitmapDrawable are only detached.
        view.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }
}
