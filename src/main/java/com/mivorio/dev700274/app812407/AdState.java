package com.mivorio.dev700274.app812407;

/**
 * When an interstitial runs its caller's action: see InterstitialHelperBase.getStatus().
 */
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_CLOSE_OR_FAIL = 3;

    private AdState() {
    }
}
