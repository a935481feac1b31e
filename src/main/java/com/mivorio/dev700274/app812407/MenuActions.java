package com.mivorio.dev700274.app812407;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Options-menu actions that every screen shares.
 */
public final class MenuActions {
    private MenuActions() {
    }

    /**
     * Up (android.R.id.home) closes the screen, which returns to the one before. Other items are
     * left to the caller.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The activity's index in its own getActivityClasses() list, or -1 when it is not listed. Names
     * are relative to the package.
     */
    public static int resolveId(MivorioActivity activity) {
        String[] names = activity.getActivityClasses();
        String current = activity.getClass().getName();
        String packageName = activity.getPackageName() + ".";
        for (int i = 0; i < names.length; i++) {
            if (current.equals(packageName + names[i])) {
                return i;
            }
        }
        return -1;
    }
}
