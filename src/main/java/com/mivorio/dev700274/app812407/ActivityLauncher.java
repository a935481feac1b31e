package com.mivorio.dev700274.app812407;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens as the action of the interstitial helper, which runs it before, after or instead
 * of an ad as its status says.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        AdManager.getInterstitialHelper().show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
