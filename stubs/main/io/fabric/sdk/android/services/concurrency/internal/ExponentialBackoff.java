// Stand-in for the Fabric framework's exponential retry delay.
package io.fabric.sdk.android.services.concurrency.internal;

/**
 * base * power^retries milliseconds.
 */
public class ExponentialBackoff implements Backoff {
  private final long baseTimeMillis;
  private final int power;

  public ExponentialBackoff(long baseTimeMillis, int power) {
    this.baseTimeMillis = baseTimeMillis;
    this.power = power;
  }

  @Override
  public long getDelayMillis(int retries) {
    return (long) (baseTimeMillis * Math.pow(power, retries));
  }
}
