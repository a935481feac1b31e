/*
 * Base class for interstitial ad helpers. Subclasses report load state, show permission and an
 * AdState status code, and the base class decides from that status when the caller's pending
 * action runs. The action can run immediately (BEFORE_SHOW), when the ad cannot show or status is
 * AFTER_SHOW, or only later from `onDismissed` (ON_CLOSE and ON_CLOSE_OR_FAIL) or `onFailed`
 * (ON_CLOSE_OR_FAIL). Each of these paths also notifies `AdManager.onInterstitialFinished`. Shared
 * static fields hold an app context and audio-playback state, and the nested receiver fills
 * `lastAudioItem` with the next pause event.
 */
package com.mivorio.dev700274.app812407;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean enabled = true;

    private Runnable pendingAction;

    abstract protected boolean isLoading();

    abstract protected int getStatus();

    abstract protected boolean isReady();

    abstract protected void load();

    abstract protected boolean canShow();

    abstract protected boolean showFromActivity(Activity activity);

    static Context appContext;

    static AudioServiceReceiver audioReceiver;

    static boolean awaitingPause;

    static AudioItem lastAudioItem = null;

    /**
     * Stores the action first, because `onDismissed` or `onFailed` may run it later. The action
     * itself runs at most once, since `runPendingAction` clears it after running.
     */
    public final boolean show(Runnable runnable) {
        pendingAction = runnable;

        if (getStatus() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        boolean result = canShow();
        // If the helper cannot show, the action runs now instead of waiting for a close or fail
        // callback.
        if (!result || (getStatus() == AdState.AFTER_SHOW)) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return result;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onHidden() {
    }

    protected final void onDismissed() {
        // Only the two close statuses run the action here, but AdManager is notified in every
        // case.
        if ((getStatus() == AdState.ON_CLOSE || getStatus() == AdState.ON_CLOSE_OR_FAIL)) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    protected final void onFailed() {
        if (getStatus() == AdState.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null)
            {
                String action = intent.getAction();
                if ("".equals(action))
                {
                    String eventType = intent.getStringExtra("");
                    switch( PlaybackEvents.State.valueOf(eventType))
                    {
                        case Preparing:
                            break;
                        case Playing:
                            break;
                        case Paused:
                            // Captures the parcelable extra only for the first pause after
                            // `awaitingPause` is set, then resets the flag so later pauses are
                            // ignored.
                            if (awaitingPause)
                            {
                                lastAudioItem = intent.getParcelableExtra("");
                                awaitingPause = false;
                            }
                            break;
                        case Stopped:
                            break;
                    }
                }
            }
        }
    }
}
