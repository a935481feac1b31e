/*
 * Checks that ColumnGridLayoutManager keeps the column count it was given until the RecyclerView
 * has a width, and then derives the count from that width on the first global layout.
 */
package com.mivorio.dev700274.app812407;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {
    /** The worked example: width 1080, reference 720 (360dp at xhdpi), default 2 gives 3 columns. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void columnsFollowWidthOnceLaidOut() {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(manager);
        // Called by hand because the RecyclerView is never attached to a window here; with no
        // layout yet the count stays at 2.
        manager.onAttachedToWindow(recycler);
        assertEquals(2, manager.getSpanCount());

        recycler.layout(0, 0, 1080, 100);
        // Dispatching the global-layout callback triggers the recount. A width of 1080 with ideal
        // columns of 720 / 2 = 360 gives 3.
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(3, manager.getSpanCount());
    }
}
