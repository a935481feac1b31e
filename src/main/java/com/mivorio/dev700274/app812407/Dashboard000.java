package com.mivorio.dev700274.app812407;

/**
 * The launcher screen and the root of the app: lists the sections of activity_000_classes with the
 * action bar shown and a content-ad slot.
 */
public class Dashboard000 extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean hasContentAd() {
        return true;
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}
