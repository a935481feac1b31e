package com.mivorio.dev700274.app812407;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the screen's theme, builds its content in initActivity() and hands
 * options items to MenuActions before anything else.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setupContentView();

    protected boolean isRootActivity() {
        return false;
    }

    protected boolean isDetailView() {
        return false;
    }

    /**
     * True when the screen's transition option is "none": it then opens without an animation.
     */
    protected boolean isModeNone() {
        return false;
    }

    public void refreshAds() {
    }

    /**
     * Public: the android-all classes compiled against declare ContextThemeWrapper's (hidden)
     * getThemeResId() public, and this overrides it with the theme that onCreate applies.
     */
    @Override
    public int getThemeResId() {
        return isDetailView() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the window decor is made in super.onCreate.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        if (isModeNone()) {
            overridePendingTransition(0, 0);
        }
    }

    protected void initActivity() {
        setupContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActions.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Compares a screen's transition option, the string transition_mode, with a mode.
     */
    public static class ModeChecker {
        public boolean matches(MivorioActivity activity, String mode) {
            return mode.equals(activity.getString(R.string.transition_mode));
        }
    }
}
