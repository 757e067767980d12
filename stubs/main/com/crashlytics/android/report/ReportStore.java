// Stand-in for the Crashlytics core's report store: only its file reader interface is used.
package com.crashlytics.android.report;

import java.io.File;
import java.io.FileNotFoundException;

final class ReportStore {
  interface FileReader {
    String readFile(File file) throws FileNotFoundException;
  }

  private ReportStore() {}
}
