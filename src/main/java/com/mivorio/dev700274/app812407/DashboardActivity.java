/*
 * A base screen for dashboard-style activities, where subclasses decide whether the action bar is
 * hidden and whether a content ad is shown. onCreate either hides the bar or finds the current
 * class's position in getActivityClasses(), then shows the ad and notifies AdManager. The options
 * menu adds an always-visible share action, which is handled before MenuActions and the superclass
 * get the item.
 */
package com.mivorio.dev700274.app812407;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Position of this activity in getActivityClasses(); it stays -1 when the bar is hidden or no
     * entry matches.
     */
    int matchedIndex = -1;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean hasContentAd();
    private ImageView headerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            if (matchedIndex == -1) {
                String[] recyclerActivities = getActivityClasses();
                String currentActivity = getClass().getName();
                // Entries are class names relative to the package: with package com.example and
                // entry Home at the first position, class com.example.Home matches index 0.
                String packageName = getPackageName() + ".";
                matchedIndex = -1;
                for (int i = 0, recyclerActivitiesLength = recyclerActivities.length; i < recyclerActivitiesLength; i++) {
                    if (currentActivity.equals(packageName + recyclerActivities[i])) {
                        matchedIndex = i;
                        break;
                    }
                }
            }
        }
        // This runs whether or not the bar is hidden, and the view with id contentAdLayout is cast
        // to LinearLayout.
        if (hasContentAd()) {
            AdManager.showContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }

        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the XML menu is inflated, and is always shown as
        // an action.
        MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.share) {
            startActivity(FeatureCheck.createShareIntent(this));
            return true;
        }
        // Share is checked first, then MenuActions, then the superclass; false means no handler
        // took the item.
        if (MenuActions.handleOptionsItem(this, item)) {
            return true;
        } else if ( super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the drawables and the reference lets images held by the header be freed along
        // with the activity.
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }
}
