// Stand-in for the Answers kit's session event.
package com.crashlytics.android.answers;

import java.util.Collections;
import java.util.Map;

/**
 * The Builder stamps the time when it is made and keeps an unmodifiable view of the details; build
 * adds the metadata.
 */
final class SessionEvent {
  enum EventType {
    START,
    RESUME,
    PAUSE,
    STOP,
    CRASH,
    INSTALL,
    CUSTOM,
    PREDEFINED
  }

  final AnalyticsMetadata metadata;
  final long timestamp;
  final EventType type;
  final Map<String, String> details;

  private SessionEvent(AnalyticsMetadata metadata, long timestamp, EventType type, Map<String, String> details) {
    this.metadata = metadata;
    this.timestamp = timestamp;
    this.type = type;
    this.details = details;
  }

  static class Builder {
    final EventType type;
    final long timestamp = System.currentTimeMillis();
    final Map<String, String> details;

    Builder(EventType type, Map<String, String> details) {
      this.type = type;
      this.details = Collections.unmodifiableMap(details);
    }

    SessionEvent build(AnalyticsMetadata metadata) {
      return new SessionEvent(metadata, timestamp, type, details);
    }
  }
}
