// Stand-in for the Fabric framework's immutable retry state.
package io.fabric.sdk.android.services.concurrency.internal;

public class RetryState {
  private final int retryCount;
  private final Backoff backoff;
  private final RetryPolicy retryPolicy;

  public RetryState(Backoff backoff, RetryPolicy retryPolicy) {
    this(0, backoff, retryPolicy);
  }

  private RetryState(int retryCount, Backoff backoff, RetryPolicy retryPolicy) {
    this.retryCount = retryCount;
    this.backoff = backoff;
    this.retryPolicy = retryPolicy;
  }

  /** The delay before the next attempt, in milliseconds. */
  public long getRetryDelay() {
    return backoff.getDelayMillis(retryCount);
  }

  public RetryState nextRetryState() {
    return new RetryState(retryCount + 1, backoff, retryPolicy);
  }

  public RetryState initialRetryState() {
    return new RetryState(backoff, retryPolicy);
  }
}
