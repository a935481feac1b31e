/*
 * Starts the dashboard through the package's launch intent and checks it from the user's side. The
 * grid lists every entry of activity_000_classes under its manifest label, and a tap starts the
 * first section. The share item builds the app's share text, Up finishes a screen that is not the
 * root, and Glide is configured. Each test launches its own activity, so no state passes between
 * tests.
 */
package com.mivorio.dev700274.app812407;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's dashboard, its sections, sharing the app, Up, Glide. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Dashboard000 launch() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is no longer Dashboard000, which every test using
        // launch() relies on.
        assertEquals(Dashboard000.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(Dashboard000.class, main).setup().get();
    }

    @Test
    public void launcherShowsSectionsInColumnGrid() {
        Dashboard000 dashboard = launch();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertEquals(app.getResources().getStringArray(R.array.activity_000_classes).length,
                recycler.getAdapter().getItemCount());
        // Child 0 is the first array entry. Its text equals Gallery155875's title only while that
        // class stays first in activity_000_classes.
        TextView entry = (TextView) recycler.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals(app.getString(R.string.Gallery155875_activity_title), entry.getText().toString());
        ActionBar bar = dashboard.getSupportActionBar();
        assertTrue(bar.isShowing());
        // Dashboard000 is the root screen, so initActivity leaves Up off and the home-as-up bit
        // stays clear.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void tapOnSectionOpensItThroughInterstitial() {
        Dashboard000 dashboard = launch();
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The started intent is read right after the click, so the test expects the interstitial
        // helper to have run the launch action before performClick returns.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery155875.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheApp() {
        Dashboard000 dashboard = launch();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent send = TestSupport.chosen(shadowOf(dashboard));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the two ends of the text are checked: it starts with the app name and ends with the
        // package name that createShareIntent appends to the store address.
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.app_name)));
        assertTrue(text.endsWith(app.getPackageName()));
    }

    @Test
    public void upClosesScreenThatIsNotRoot() {
        Gallery155875 gallery = Robolectric.buildActivity(Gallery155875.class).setup().get();
        // Gallery155875 is not a root screen, so initActivity turned on home-as-up.
        assertNotEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertFalse(gallery.isFinishing());
        // android.R.id.home is handled by MenuActions.handleOptionsItem, which finishes the
        // activity and reports the item as handled.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void glideTakesManifestModule() throws Exception {
        // getDecodeFormat is not public, so it is reached by reflection. The expected
        // PREFER_ARGB_8888 shows which decode format Glide.get(app) was configured with.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app)));
    }
}
