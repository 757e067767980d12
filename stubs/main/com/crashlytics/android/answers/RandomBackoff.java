// Stand-in for the Answers kit's jittered retry delay.
package com.crashlytics.android.answers;

import java.util.Random;

import io.fabric.sdk.android.services.concurrency.internal.Backoff;

/**
 * The wrapped delay, lengthened by a random share of up to jitterPercent.
 */
class RandomBackoff implements Backoff {
  private final Backoff backoff;
  private final double jitterPercent;
  private final Random random = new Random();

  RandomBackoff(Backoff backoff, double jitterPercent) {
    this.backoff = backoff;
    this.jitterPercent = jitterPercent;
  }

  @Override
  public long getDelayMillis(int retries) {
    long delay = backoff.getDelayMillis(retries);
    return (long) (delay * (1 + random.nextDouble() * jitterPercent));
  }
}
