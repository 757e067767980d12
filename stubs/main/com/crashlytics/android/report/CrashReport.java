// Stand-in for the Crashlytics core's crash report interface.
package com.crashlytics.android.report;

import java.io.File;
import java.util.Map;

interface CrashReport {
  File getFile();

  File[] getFiles();

  String getFileName();

  String getIdentifier();

  Map<String, String> getMetadata();

  void remove();

  ReportType getReportType();

  enum ReportType {
    JAVA,
    NATIVE
  }
}
