/*
 * Forwards activity start, resume, pause and stop callbacks to the session manager as matching
 * session events, and drives the background detector. Resume marks the app as foreground and pause
 * schedules a background check. Create, save-state and destroy callbacks do nothing.
 */
package com.crashlytics.android.answers;

import android.app.Activity;
import android.os.Bundle;

import io.fabric.sdk.android.ActivityLifecycleManager;

class ActivityLifecycleHandler extends ActivityLifecycleManager.Callbacks {
  private final SessionAnalyticsManager sessionManager;
  private final BackgroundDetector backgroundDetector;

  public ActivityLifecycleHandler(SessionAnalyticsManager sessionManager, BackgroundDetector backgroundDetector) {
    this.sessionManager = sessionManager;
    this.backgroundDetector = backgroundDetector;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    sessionManager.onLifecycle(activity, SessionEvent.EventType.START);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    sessionManager.onLifecycle(activity, SessionEvent.EventType.RESUME);
    // Runs after the RESUME event is recorded and cancels any check still pending from an earlier
    // pause.
    backgroundDetector.markForeground();
  }

  @Override
  public void onActivityPaused(Activity activity) {
    sessionManager.onLifecycle(activity, SessionEvent.EventType.PAUSE);
    // A resume within the detector's delay cancels this check, so a brief pause reports no
    // background.
    backgroundDetector.scheduleBackgroundCheck();
  }

  @Override
  public void onActivityStopped(Activity activity) {
    sessionManager.onLifecycle(activity, SessionEvent.EventType.STOP);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}
}
