// Stand-in for the Crashlytics core's report file (upload part) interface.
package com.crashlytics.android.report;

import java.io.InputStream;

interface ReportFile {
  String getFileName();

  String[] getFileKeys();

  InputStream getInputStream();
}
