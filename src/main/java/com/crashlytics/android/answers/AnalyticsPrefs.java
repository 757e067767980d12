/*
 * Persists one flag in the preference store named "settings" that records whether analytics has
 * been launched.
 */
package com.crashlytics.android.answers;

import android.annotation.SuppressLint;
import android.content.Context;

import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

class AnalyticsPrefs {
  private final PreferenceStore prefs;

  public static AnalyticsPrefs create(Context context) {
    PreferenceStoreImpl prefs = new PreferenceStoreImpl(context, "settings");
    return new AnalyticsPrefs(prefs);
  }

  AnalyticsPrefs(PreferenceStore prefs) {
    this.prefs = prefs;
  }

  @SuppressLint("CommitPrefEdits")
  public void markAnalyticsLaunched() {
    // Stores true under "analytics_launched"; nothing here ever sets it back to false.
    prefs.save(prefs.edit().putBoolean("analytics_launched", true));
  }

  @SuppressLint("CommitPrefEdits")
  public boolean isAnalyticsLaunched() {
    // Yields false until the flag has first been saved.
    return prefs.get().getBoolean("analytics_launched", false);
  }
}
