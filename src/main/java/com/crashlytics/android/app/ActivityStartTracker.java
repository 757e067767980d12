/*
 * Reports activity starts by registering a lifecycle callback in its constructor. On each started
 * activity, the inherited shouldTrack check runs on the callback's thread, and only if it passes
 * is the inherited trackStart submitted as a task to the given executor.
 */
package com.crashlytics.android.app;

import android.annotation.TargetApi;
import android.app.Activity;

import java.util.concurrent.ExecutorService;

import io.fabric.sdk.android.ActivityLifecycleManager;

/**
 * Activity lifecycle callbacks require API level 14 or later.
 */
@TargetApi(14)
class ActivityStartTracker extends LifecycleTracker {
    private final ActivityLifecycleManager.Callbacks lifecycleCallback = new StartCallbacks();
    private final ExecutorService executor;

    // Runs the start tracking off the main thread whenever an activity starts.
    class StartCallbacks extends ActivityLifecycleManager.Callbacks {
        StartCallbacks() {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Checking before submitting means declined starts queue no task on the executor.
            if (ActivityStartTracker.this.shouldTrack()) {
                ActivityStartTracker.this.executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        ActivityStartTracker.this.trackStart();
                    }
                });
            }
        }
    }

    public ActivityStartTracker(ActivityLifecycleManager activityLifecycleManager, ExecutorService executor) {
        // The executor is stored before registering, so a callback fired during registration never
        // submits to a null executor.
        this.executor = executor;
        activityLifecycleManager.registerCallbacks(this.lifecycleCallback);
    }
}
