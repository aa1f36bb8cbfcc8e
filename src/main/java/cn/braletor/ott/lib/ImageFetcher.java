package cn.braletor.ott.lib;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images into views (Glide). */
public class ImageFetcher {

    private static final ImageFetcher instance = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
