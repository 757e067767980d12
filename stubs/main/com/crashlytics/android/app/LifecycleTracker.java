// Stand-in for the update check of the app distribution kit: there is no update server here.
package com.crashlytics.android.app;

import kit.core.Fabric;

/**
 * Allows one update check a day.
 */
abstract class LifecycleTracker {
  private static final long CHECK_INTERVAL_MILLIS = 24L * 60 * 60 * 1000;
  private volatile long lastCheckMillis;

  boolean shouldTrack() {
    return System.currentTimeMillis() - lastCheckMillis >= CHECK_INTERVAL_MILLIS;
  }

  void trackStart() {
    lastCheckMillis = System.currentTimeMillis();
    Fabric.getLogger().d("Beta", "No update server: no update found");
  }
}
