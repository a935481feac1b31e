/*
 * Checks when InterstitialHelperBase's show(Runnable) runs its action under each of the four
 * statuses. It uses a stub network whose ready, can-show and show answers all follow one flag. The
 * action only counts its runs. Each case drives the helper with show and then onFailed or
 * onDismissed, and compares the count.
 */
package com.mivorio.dev700274.app812407;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/** The four statuses of InterstitialHelperBase, with a network that has an ad and one that has none. */
public class InterstitialHelperBaseTest {
    /**
     * JUnit makes a new instance for each test, so the count starts at zero in every test.
     */
    private int runs;
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    private static final class Network extends InterstitialHelperBase {
        final int status;
        final boolean hasAd;

        Network(int status, boolean hasAd) {
            this.status = status;
            this.hasAd = hasAd;
        }

        /**
         * Loading is always false and load does nothing, so the constructor alone fixes every
         * answer.
         */
        @Override protected boolean isLoading() { return false; }
        @Override protected int getStatus() { return status; }
        @Override protected boolean isReady() { return hasAd; }
        @Override protected void load() { }
        @Override protected boolean canShow() { return hasAd; }
        @Override protected boolean showFromActivity(Activity activity) { return hasAd; }
    }

    @Test
    public void beforeAndAfterShowRunAtOnce() {
        new Network(AdState.BEFORE_SHOW, true).show(action);
        assertEquals(1, runs);
        Network after = new Network(AdState.AFTER_SHOW, true);
        after.show(action);
        after.onDismissed();
        assertEquals(2, runs);
    }

    @Test
    public void onCloseWaitsForDismissalNotFailure() {
        Network network = new Network(AdState.ON_CLOSE, true);
        network.show(action);
        network.onFailed();
        assertEquals(0, runs);
        // A second dismissal must not run the action again, so the count stays at one.
        network.onDismissed();
        network.onDismissed();
        assertEquals(1, runs);
    }

    @Test
    public void onCloseOrFailRunsOnFailure() {
        Network network = new Network(AdState.ON_CLOSE_OR_FAIL, true);
        network.show(action);
        assertEquals(0, runs);
        network.onFailed();
        assertEquals(1, runs);
    }

    @Test
    public void noAdRunsAtOnceWhateverTheStatus() {
        // Even with ON_CLOSE, a network without an ad gets the action run before show returns.
        new Network(AdState.ON_CLOSE, false).show(action);
        assertEquals(1, runs);
    }
}
