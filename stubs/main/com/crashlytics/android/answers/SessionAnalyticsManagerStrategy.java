// Stand-in for the Answers kit's event sink interface.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

interface SessionAnalyticsManagerStrategy {
  void onStart();

  void onStop();

  boolean isEnabled();

  void onSend(AnalyticsSettingsData settings, String apiKey);

  void onFlush();

  void onEvent(SessionEvent.Builder event);
}
