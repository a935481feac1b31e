package com.mivorio.dev700274.app812407;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's memory cache of decoded photos, keyed by asset path, at most an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context appContext;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context appContext) {
        this.appContext = appContext;
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /** One cache for each running app. */
    public static synchronized ImageCache getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new ImageCache(app);
        }
        return instance;
    }

    /**
     * The cached drawable for the key, or null after starting the task, which loads it into the
     * cache and onto its view.
     */
    public BitmapDrawable getDrawable(String key, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(key);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String key, BitmapDrawable drawable) {
        cache.put(key, drawable);
    }
}
