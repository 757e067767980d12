// Stand-in for the Fabric framework's retry limit by count.
package io.fabric.sdk.android.services.concurrency.internal;

public class DefaultRetryPolicy implements RetryPolicy {
  private final int maxRetries;

  public DefaultRetryPolicy(int maxRetries) {
    this.maxRetries = maxRetries;
  }

  @Override
  public boolean shouldRetry(int retries) {
    return retries < maxRetries;
  }
}
