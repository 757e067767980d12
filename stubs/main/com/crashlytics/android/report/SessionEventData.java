// Stand-in for the Crashlytics core's per-session event data (the log kept for the next event).
package com.crashlytics.android.report;

/**
 * Nothing in this app writes to the Crashlytics log, so there is no log data until some code sets it.
 */
class SessionEventData {
  private ByteString logData;

  ByteString getLogData() {
    return logData;
  }

  void clearLogData() {
    logData = null;
  }
}
