// Stand-in for the MJet platform class com.huawei.mjet.app.MPApplication (the platform can't be had).
package com.huawei.mjet.app;

import android.app.Application;

/**
 * Application base: keeps the running instance for static access.
 */
public abstract class MPApplication extends Application implements IApplication {
    private static MPApplication instance;

    public static MPApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
