// Stand-in for the Crashlytics core's report event handler interface.
package com.crashlytics.android.report;

interface EventHandler {
  /**
   * @return whether the event was handed to a handler
   */
  boolean route(RoutedEvent event);
}
