package com.mivorio.dev700274.app812407;

import android.app.Application;

/**
 * The app's Application. Code without a context of its own reaches the running one through
 * getInstance().
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
