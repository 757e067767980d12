// Stand-in for the Fabric framework's retry delay strategy.
package io.fabric.sdk.android.services.concurrency.internal;

public interface Backoff {
  long getDelayMillis(int retries);
}
