// Stand-in for the Crashlytics core's handler of native crash report events.
package com.crashlytics.android.report;

interface NativeEventHandler {
  void handle(RoutedEvent event);
}
