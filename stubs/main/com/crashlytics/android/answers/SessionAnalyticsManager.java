// Stand-in for the Answers kit's session manager: turns lifecycle calls into events for the handler.
package com.crashlytics.android.answers;

import android.app.Activity;

import java.util.Collections;

import kit.core.Fabric;

class SessionAnalyticsManager {
  private final AnswersEventsHandler eventsHandler;

  SessionAnalyticsManager(AnswersEventsHandler eventsHandler) {
    this.eventsHandler = eventsHandler;
  }

  void onLifecycle(Activity activity, SessionEvent.EventType type) {
    Fabric.getLogger().d("Answers", "Logged lifecycle event: " + type.name());
    eventsHandler.processEvent(new SessionEvent.Builder(type,
        Collections.singletonMap("activity", activity.getClass().getName())));
  }
}
