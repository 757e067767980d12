// Stand-in for the Crashlytics core's report metadata defaults.
package com.crashlytics.android.report;

import java.util.Collections;
import java.util.Map;

final class ReportDefaults {
  /**
   * Marks a report whose file holds no bytes.
   */
  static final Map<String, String> EMPTY_FILE_METADATA = Collections.singletonMap("report_state", "empty");

  private ReportDefaults() {}
}
