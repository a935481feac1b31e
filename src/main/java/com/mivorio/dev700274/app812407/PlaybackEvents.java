package com.mivorio.dev700274.app812407;

/**
 * Events of an audio playback service.
 */
public final class PlaybackEvents {
    private PlaybackEvents() {
    }

    public enum State {
        Preparing, Playing, Paused, Stopped
    }
}
