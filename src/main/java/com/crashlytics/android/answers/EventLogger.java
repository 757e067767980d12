package com.crashlytics.android.answers;

import android.os.Bundle;

/**
 * Publishes named events together with a bundle of parameters.
 */
public interface EventLogger {
  /**
   * Records an event with the given name and parameters.
   *
   * @param name --- Name of the event to be recorded.
   * @param params --- A collection of key-value pairs describing additional
   *     details about the event.
   */
  void logEvent(String name, Bundle params);

  /**
   * Records an event with the given name, origin and parameters.
   *
   * @param name --- Name of the event to be recorded.
   * @param origin --- Origin of the event.
   * @param params --- A collection of key-value pairs describing additional
   *     details about the event.
   */
  void logEventWithSource(String name, String origin, Bundle params);
}
