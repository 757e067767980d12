/*
 * Represents one crash report stored as a single file on disk, together with its own copy of the
 * caller's metadata. Empty files get default metadata entries when the report is built. The
 * identifier is the file name without its last extension, and remove deletes the file.
 */
package com.crashlytics.android.report;

import kit.core.Fabric;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Crash report backed by a single file, with its metadata. */
class FileCrashReport implements CrashReport {
  private final File file;
  /**
   * A single-element array built once, so getFiles returns the same array on every call.
   */
  private final File[] files;
  private final Map<String, String> metadata;

  public FileCrashReport(File file) {
    this(file, Collections.<String, String>emptyMap());
  }

  public FileCrashReport(File file, Map<String, String> metadata) {
    this.file = file;
    this.files = new File[] {file};
    // The map is copied so later changes to the caller's map don't show here, and so putAll below
    // can add entries even when the caller passed an unmodifiable map such as the empty default.
    this.metadata = new HashMap<>(metadata);

    // Empty report files get the default metadata.
    if (this.file.length() == 0) {
      this.metadata.putAll(ReportDefaults.EMPTY_FILE_METADATA);
    }
  }

  @Override
  public File getFile() {
    return file;
  }

  @Override
  public File[] getFiles() {
    return files;
  }

  @Override
  public String getFileName() {
    return getFile().getName();
  }

  @Override
  public String getIdentifier() {
    String name = getFileName();
    // Only the last extension is dropped, so report.part.cls gives report.part. The name must
    // contain a dot, because lastIndexOf returns -1 otherwise and substring throws.
    return name.substring(0, name.lastIndexOf('.'));
  }

  @Override
  public Map<String, String> getMetadata() {
    return Collections.unmodifiableMap(metadata);
  }

  @Override
  public void remove() {
    Fabric.getLogger().d("CrashlyticsCore", "Removing report at " + file.getPath());
    file.delete();
  }

  @Override
  public CrashReport.ReportType getReportType() {
    return CrashReport.ReportType.JAVA;
  }
}
