package com.mivorio.dev700274.app812407;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * What this device and app allow.
 */
public final class FeatureCheck {
    private static final String STORE_ADDRESS = "https://play.google.com/store/apps/details?id=";

    private FeatureCheck() {
    }

    /**
     * True when this device does not let the user set a wallpaper: it has none, or a policy forbids
     * changing it. Devices before API 24 can't tell and are taken to allow it.
     */
    public static boolean isRestricted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    /** A chooser that shares the app: its name and its store address as plain text. */
    public static Intent createShareIntent(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.app_name) + " " + STORE_ADDRESS + activity.getPackageName());
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }
}
