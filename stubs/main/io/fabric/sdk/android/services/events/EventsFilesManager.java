// Stand-in for the Fabric framework's base of event file stores.
package io.fabric.sdk.android.services.events;

import android.content.Context;

import com.crashlytics.android.answers.EventMetadata;

import device.identity.TimeProvider;

/**
 * Only the settings are kept here; the framework's manager also writes, rolls over and deletes the
 * event files.
 */
public abstract class EventsFilesManager<T> {
  protected final Context context;
  protected final EventMetadata eventMetadata;
  protected final TimeProvider currentTimeProvider;
  protected final EventTransform<T> transform;
  private final int defaultMaxFileCount;

  protected EventsFilesManager(Context context, EventMetadata eventMetadata, TimeProvider currentTimeProvider,
                               EventTransform<T> transform, int defaultMaxFileCount) {
    this.context = context;
    this.eventMetadata = eventMetadata;
    this.currentTimeProvider = currentTimeProvider;
    this.transform = transform;
    this.defaultMaxFileCount = defaultMaxFileCount;
  }

  /** The name for the next file when the current one is rolled over. */
  protected abstract String rollOverFileName();

  protected int maxFileCount() {
    return defaultMaxFileCount;
  }

  protected int maxFileSize() {
    return 8000;
  }
}
