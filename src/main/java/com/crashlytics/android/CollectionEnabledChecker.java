/*
 * Decides whether crash data collection is on by reading a boolean flag from the app's manifest
 * meta-data. It falls back to enabled whenever the flag, the meta-data bundle or the package
 * lookup is missing.
 */
package com.crashlytics.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

class CollectionEnabledChecker implements CrashlyticsInitProvider.CollectionCheck {
  @Override
  public boolean isCollectionEnabled(Context context) {
    // Starts true, so every path that does not find an explicit false reports collection as
    // enabled.
    boolean firebaseCrashlyticsCollectionEnabled = true;
    try {
      String packageName = context.getPackageName();
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      Bundle bundle = applicationInfo.metaData;
      if (bundle != null) {
        firebaseCrashlyticsCollectionEnabled = bundle.getBoolean("firebase_crashlytics_collection_enabled", true);
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    return firebaseCrashlyticsCollectionEnabled;
  }
}
