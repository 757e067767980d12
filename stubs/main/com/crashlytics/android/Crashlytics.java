// Stand-in for the Crashlytics kit: writes crashes as session files in its folder; the crash server cannot be had, so nothing is sent.
package com.crashlytics.android;

import com.crashlytics.android.report.CrashSessionHandler;

import kit.core.Kit;

/**
 * Runs only while the manifest's collection flag allows it; once running, every uncaught exception
 * is written to a session file before the previous handler runs.
 */
public class Crashlytics extends Kit<Void> {
  @Override
  public String getIdentifier() {
    return "com.crashlytics.sdk.android.crashlytics";
  }

  @Override
  public String getVersion() {
    return "1.0.0";
  }

  @Override
  protected boolean shouldExecute() {
    return new CollectionEnabledChecker().isCollectionEnabled(getContext());
  }

  @Override
  protected Void doInBackground() {
    Thread.setDefaultUncaughtExceptionHandler(
        new CrashSessionHandler(getContext(), getIdManager(), Thread.getDefaultUncaughtExceptionHandler()));
    return null;
  }
}
