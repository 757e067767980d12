/*
 * Callback interface with one no-argument method, run when cleanup happens.
 */
package com.crashlytics.android.report;

public interface CleanupCallback
{
  void onCleanup();
}
