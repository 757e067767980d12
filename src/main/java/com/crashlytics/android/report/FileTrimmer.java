package com.crashlytics.android.report;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/** Uses a comparator to determine the order of List of files. */
final class FileTrimmer {

  /** Static filter to accept all files. */
  private static final FilenameFilter ACCEPT_ALL_FILTER =
      new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
          return true;
        }
      };

  /**
   * Removes files over the {@code maxRetained} oldest ordered by {@code olderThan} comparator.
   *
   * @return remaining files.
   */
  static int trimFiles(File dir, int maxRetained, Comparator<File> olderThan) {
    return trimFilesWithFilter(dir, ACCEPT_ALL_FILTER, maxRetained, olderThan);
  }

  /**
   * Removes files over the {@code maxRetained} oldest ordered by {@code olderThan} comparator.
   *
   * @return remaining files.
   */
  static int trimFilesWithFilter(
      File dir, FilenameFilter filter, int maxRetained, Comparator<File> olderThan) {
    // listFiles returns null when dir is not a readable directory, and that case counts as 0
    // files.
    File[] files = dir.listFiles(filter);
    if (files == null) {
      return 0;
    }
    int numRetained = files.length;
    // After sorting, the oldest files come first, so deletion starts with them. With 7 files and
    // maxRetained 5, the two oldest are removed.
    Arrays.sort(files, olderThan);
    for (File file : files) {
      if (numRetained <= maxRetained) {
        // All older files have been removed. Don't continue.
        return numRetained;
      }
      // The count drops even if delete fails. A maxRetained of 0 or less removes every file.
      file.delete();
      --numRetained;
    }
    return numRetained;
  }
}
