package com.cybetor.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

/**
 * Loads remote images into views through Glide.
 */
public class ImageUtils {

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0);
    }

    /**
     * placeholder (0 for none) is shown while loading and when the URL is empty or fails.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) return;
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }

    /**
     * Loads a local image file, e.g. a picked or captured photo.
     */
    public static void loadFileImage(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) return;
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        Glide.with(context).load(new File(path)).into(imageView);
    }
}
