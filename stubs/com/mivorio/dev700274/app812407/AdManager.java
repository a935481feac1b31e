package com.mivorio.dev700274.app812407;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: no ad is ever loaded or shown, so every
 * ad slot stays empty, and the interstitial helper is one that never has an ad.
 */
public final class AdManager {
    private static final InterstitialHelperBase interstitialHelper = new NoAdInterstitialHelper();

    private AdManager() {
    }

    public static InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    public static void showContentAd(Activity activity, LinearLayout contentAdLayout) {
    }

    public static void loadAds(Activity activity, LinearLayout contentAdLayout) {
    }

    public static void showBanner(Activity activity, LinearLayout contentAdLayout, AdConfig.Placement placement) {
    }

    public static void onActivityCreated() {
    }

    public static void onInterstitialFinished() {
    }
}
