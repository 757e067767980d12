/*
 * Contract for handling Answers events: setup with settings, processing event builders, enabling
 * or disabling, and storage callbacks.
 */
package com.crashlytics.android.answers;

interface AnswersEventsHandler extends io.fabric.sdk.android.services.events.EventsStorageListener {

  void setup(io.fabric.sdk.android.services.settings.AnalyticsSettingsData kitSettings, String binaryImageId);

  void processEvent(SessionEvent.Builder eventBuilder);

  void enable();

  void disable();
}
