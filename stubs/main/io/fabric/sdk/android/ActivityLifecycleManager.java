// Stand-in for the Fabric framework's activity lifecycle registration.
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Registers callbacks with the application, so they hear every activity's lifecycle.
 */
public class ActivityLifecycleManager {
  private final Application application;

  public ActivityLifecycleManager(Context context) {
    Context appContext = context.getApplicationContext();
    this.application = appContext instanceof Application ? (Application) appContext : null;
  }

  /**
   * @return false when the context belongs to no application
   */
  public boolean registerCallbacks(Callbacks callbacks) {
    if (application == null) {
      return false;
    }
    // Nothing here removes these callbacks again; the framework's manager also offers
    // resetCallbacks.
    application.registerActivityLifecycleCallbacks(callbacks);
    return true;
  }

  /**
   * Override only the callbacks you need.
   */
  public abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
  }
}
