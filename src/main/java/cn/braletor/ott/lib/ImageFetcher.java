/*
 * A singleton over Glide requests: every method starts from the view's context, so the load
 * follows that context's lifecycle, and ends by loading into the given view. The variants add
 * placeholder and error drawables, size the view from the bitmap, or cut the bitmap into a circle
 * through the Circle transformation.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/** Loads images into views (Glide). */
public class ImageFetcher {

    private static final ImageFetcher instance = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** The placeholder shows while loading and when there is no image. */
    public void loadImage(String url, ImageView view, int placeholder) {
        loadImage(url, view, placeholder, placeholder);
    }

    /** placeholder shows while loading, error when there is no image; 0 for none. */
    public void loadImage(String url, ImageView view, int placeholder, int error) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(error).into(view);
    }

    /** Shows a drawable resource. */
    public void loadLocalImage(int resId, ImageView view) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    /** Loads the image at its own size (scaled to the screen) and gives the view that size. */
    public void loadImageAndUpdateSize(String url, final ImageView view) {
        // asBitmap makes the target receive a Bitmap, whose pixel size sets the view's size.
        Glide.with(view.getContext()).load(url).asBitmap().into(new BitmapImageViewTarget(view) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                // The view must already have layout params; they are changed in place and set
                // again so the change gets laid out.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The bitmap's pixels count as HD px: a 300 px wide image becomes 200 px on a 1280
                // px screen.
                params.width = DisplayUtils.getPxOnHDpi(bitmap.getWidth());
                params.height = DisplayUtils.getPxOnHDpi(bitmap.getHeight());
                view.setLayoutParams(params);
                // Called after the resize, so the bitmap is shown at the view's new size.
                super.onResourceReady(bitmap, animation);
            }
        });
    }

    /** Loads the image cut to a circle. */
    public void loadCircleImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).asBitmap().transform(new Circle(view.getContext())).into(view);
    }

    private static class Circle extends BitmapTransformation {

        Circle(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int width, int height) {
            // Crops the centred square of the source: for 300 × 200, size is 200 and the crop
            // starts at x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Pixels outside the circle stay transparent, since a new ARGB_8888 bitmap starts
            // fully clear.
            new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return circle;
        }

        @Override
        public String getId() {
            // Glide puts this id in the cache key of transformed images, so all Circle instances
            // share one cached result per source.
            return "circle";
        }
    }
}
