/*
 * Wraps a session analytics file sender in a retry throttle. A send is tried only when the
 * throttle is ready. Success resets the throttle, and failure records the attempt time so later
 * sends wait.
 */
package com.crashlytics.android.answers;

import java.io.File;
import java.util.List;

import io.fabric.sdk.android.services.concurrency.internal.DefaultRetryPolicy;
import io.fabric.sdk.android.services.concurrency.internal.ExponentialBackoff;
import io.fabric.sdk.android.services.concurrency.internal.RetryState;
import io.fabric.sdk.android.services.events.FilesSender;

class ThrottledFileSender implements FilesSender {
  private final RetryThrottle throttle;
  private final SessionAnalyticsFilesSender fileSender;

  public static ThrottledFileSender create(SessionAnalyticsFilesSender fileSender) {
    long initialDelayMs = 1000L;
    int backoffPower = 8;
    double minJitterPercent = 0.1;
    // The backoff starts at 1000 ms with power 8, and RandomBackoff adds jitter to it with a
    // minimum of 0.1.
    ExponentialBackoff backoff = new ExponentialBackoff(initialDelayMs, backoffPower);
    RandomBackoff jitterStrategy = new RandomBackoff(backoff, minJitterPercent);
    DefaultRetryPolicy timingStrategy = new DefaultRetryPolicy(5);
    RetryState throttlePolicy = new RetryState(jitterStrategy, timingStrategy);
    RetryThrottle throttle = new RetryThrottle(throttlePolicy);
    return new ThrottledFileSender(fileSender, throttle);
  }

  ThrottledFileSender(SessionAnalyticsFilesSender fileSender, RetryThrottle throttle) {
    this.fileSender = fileSender;
    this.throttle = throttle;
  }

  @Override
  public boolean send(List<File> files) {
    // One monotonic nanoTime reading serves both the readiness check and the recorded attempt, so
    // wall-clock changes do not shift the wait.
    long nowNanos = System.nanoTime();
    if (throttle.isReady(nowNanos)) {
      if (fileSender.send(files)) {
        throttle.reset();
        return true;
      } else {
        throttle.recordAttempt(nowNanos);
      }
    }
    // Returns false both when throttled and when the send fails, so callers cannot tell the two
    // apart.
    return false;
  }
}
