package com.fenvarix.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs in ImageViews. Downloads run off the main thread; images are kept in a
 * memory cache shared by all screens and as files under the app's cache directory.
 */
public class ImageLoader {

    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The URL each view asked for last: a recycled row shows only its own image. */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    /** The view keeps what it shows until the image is there, and keeps it if the image can't be loaded. */
    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.execute(() -> {
            final Bitmap loaded = load(url);
            handler.post(() -> {
                if (loaded != null && url.equals(imageViews.get(imageView))) {
                    imageView.setImageBitmap(loaded);
                }
            });
        });
    }

    private Bitmap load(String url) {
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        try {
            if (!file.exists()) {
                File part = File.createTempFile("img" + file.getName(), ".part", cacheDir);
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    part.delete();
                    throw e;
                }
                part.renameTo(file);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            } else {
                file.delete();
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
