/*
 * Reads a whole report file into a string for the report store, opening it by path and always
 * closing the stream afterwards.
 */
package com.crashlytics.android.report;

import device.identity.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class ReportFileReader implements ReportStore.FileReader {
  @Override
  public String readFile(File file) throws FileNotFoundException {
    return readFileContents(file.getPath());
  }

  private static String readFileContents(String filename) throws FileNotFoundException {
    // Starts as null so the finally block also runs when opening the file throws.
    BufferedInputStream bis = null;
    try {
      bis = new BufferedInputStream(new FileInputStream(filename));
      return CommonUtils.streamToString(bis);
    } finally {
      CommonUtils.closeQuietly(bis);
    }
  }
}
