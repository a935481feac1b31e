package com.mivorio.dev700274.app812407;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Helpers of the tests. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The context menu that a long press on the view opens. */
    static ContextMenuBuilder contextMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /** The intent that the next chooser started by the activity wraps. */
    static Intent chosen(ShadowActivity activity) {
        Intent started = activity.getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(started.getAction())) {
            started = activity.getNextStartedActivity();
        }
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * From now on the activity's photo_files entry at index is empty, as a resource gives it: a
     * new string, not the "" literal.
     */
    static void emptyPhotoEntry(Activity activity, final int index) {
        Resources base = activity.getResources();
        ReflectionHelpers.setField(activity, "mResources",
                new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] entries = super.getStringArray(id);
                        if (id == R.array.Gallery155875_photo_files) {
                            entries[index] = new String();
                        }
                        return entries;
                    }
                });
    }

    static String photoPath(String name) {
        return "Gallery155875/gallery_812407_700274_155875/" + name;
    }

    /** The FileAssetProvider URI of a photo. */
    static Uri providerUri(String name) {
        return Uri.parse("content://com.mivorio.dev700274.app812407.provider.FileAssetProvider/" + photoPath(name));
    }

    /** A file that a wallpaper export wrote. */
    static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tekken Wallpaper/" + name);
    }

    static byte[] asset(String path) throws Exception {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static byte[] readAll(java.io.InputStream in) throws Exception {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
