package com.mivorio.dev700274.app812407;

/**
 * Ad settings.
 */
public final class AdConfig {
    private AdConfig() {
    }

    /** Where a banner stands. */
    public enum Placement {
        CONTENT
    }
}
