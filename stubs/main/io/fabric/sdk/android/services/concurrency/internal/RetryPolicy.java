// Stand-in for the Fabric framework's retry limit.
package io.fabric.sdk.android.services.concurrency.internal;

public interface RetryPolicy {
  boolean shouldRetry(int retries);
}
