package com.mivorio.dev700274.app812407;

import android.content.Context;

/**
 * Display settings of the grids, read from res/values.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static boolean useDynamicColumns(Context context) {
        return context.getResources().getBoolean(R.bool.use_dynamic_columns);
    }

    /** The width, in pixels, that the default column count fills with ideal columns. */
    public static int getReferenceWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
