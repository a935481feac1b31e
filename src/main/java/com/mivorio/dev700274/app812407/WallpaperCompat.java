package com.mivorio.dev700274.app812407;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Which ways of setting a wallpaper this device offers.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    private static PackageManager packageManager() {
        return MivorioApplication.getInstance().getPackageManager();
    }

    /** True when an activity takes ACTION_ATTACH_DATA for images. */
    public static boolean supportsAttachData() {
        Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
        attach.setType("image/*");
        return !packageManager().queryIntentActivities(attach, 0).isEmpty();
    }

    /** True when a wallpaper picker (ACTION_SET_WALLPAPER) is there. */
    public static boolean hasFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(packageManager()) != null;
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
