/*
 * Hands the application to SdkInitializer.init once, right after the framework's own onCreate has
 * run.
 */
package com.dorvetec.ohbike;

import android.app.Application;

import com.dorvetec.ohbike.util.SdkInitializer;

public class BikeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.init(this);
    }
}
