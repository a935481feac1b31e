package com.mivorio.dev700274.app812407;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial: there is never an ad to show, so show(Runnable)
 * runs its action at once.
 */
final class NoAdInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected int getStatus() {
        return AdState.ON_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean showFromActivity(Activity activity) {
        return false;
    }
}
