package com.mivorio.dev700274.app812407;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the asset at the key's path off the main thread, sampled down to the view's fixed size,
 * or below TextureLimits when the view has no fixed size. The result goes into the ImageCache, and
 * onto the view while the view's tag is still the key.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String key;
    private final Resources resources;
    private final int width;
    private final int height;
    private final boolean fixedSize;

    public ThumbnailTask(ImageView imageView, String key) {
        this.imageView = imageView;
        this.key = key;
        resources = imageView.getResources();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        fixedSize = params != null && params.width > 0 && params.height > 0;
        width = fixedSize ? params.width : TextureLimits.maxWidth;
        height = fixedSize ? params.height : TextureLimits.maxHeight;
    }

    /**
     * The power of two to sample by: for a fixed size, the largest that keeps the photo at least
     * that size; for the texture limits, the smallest that brings it within them.
     */
    static int sampleSize(int photoWidth, int photoHeight, int width, int height, boolean fixedSize) {
        int sample = 1;
        if (fixedSize) {
            while (photoWidth / (sample * 2) >= width && photoHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        } else {
            while (photoWidth / sample > width || photoHeight / sample > height) {
                sample *= 2;
            }
        }
        return sample;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        AssetManager assets = resources.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(assets, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height, fixedSize);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(assets, options);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
        InputStream in = assets.open(key);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        ImageCache.getInstance(imageView.getContext()).put(key, drawable);
        // A recycled view has been given another key since: it must not show this photo.
        if (key.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
