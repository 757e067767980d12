// Stand-in for the Crashlytics core's handler of Java crash report events.
package com.crashlytics.android.report;

interface JavaEventHandler {
  void handle(RoutedEvent event);
}
