/*
 * Decodes drawable resources into bitmaps without density scaling.
 */
package cn.braletor.ott.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmap helpers. */
public class ImageUtils {

    /** Decodes a bitmap resource at its own size. */
    public static Bitmap ReadBitmapById(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, the bitmap keeps the resource's pixel size instead of being scaled to
        // the screen density. decodeResource returns null when the resource cannot be decoded.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
