package com.cybetor.application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no Context of its own (constants, managers).
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set as early as possible, so static initialisers that run during onCreate can use it.
        appContext = this;
    }

    /**
     * Null until the application has been attached.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
