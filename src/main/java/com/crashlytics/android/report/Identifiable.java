/*
 * Declares one method that returns the implementer's report id.
 */
package com.crashlytics.android.report;

interface Identifiable {
  String getReportId();
}
