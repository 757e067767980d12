// Stand-in for the analytics part of the server-sent kit settings.
package io.fabric.sdk.android.services.settings;

/**
 * Only the two file limits here; the framework's settings also carry the upload URL and the flush
 * timing.
 */
public class AnalyticsSettingsData {
  /** The most event files kept before the oldest are dropped. */
  public final int maxFileCount;
  /** The byte size at which an event file is rolled over. */
  public final int maxFileSize;

  public AnalyticsSettingsData(int maxFileCount, int maxFileSize) {
    this.maxFileCount = maxFileCount;
    this.maxFileSize = maxFileSize;
  }
}
