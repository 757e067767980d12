package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.concurrency.internal.RetryState;

class RetryThrottle {

    private RetryState retryState;
    long lastAttemptTime;

    public RetryThrottle(RetryState retryState) {
        // Rejected up front so later calls never dereference a null state.
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.retryState = retryState;
    }

    public boolean isReady(long currentTimeInNanos) {
        // Until recordAttempt runs, lastAttemptTime is 0. A getRetryDelay() of 500 needs a gap of at least
        // 500,000,000 ns.
        final long diffInNanos = currentTimeInNanos - this.lastAttemptTime;
        // The retry delay is converted from milliseconds to nanoseconds.
        return diffInNanos >= retryState.getRetryDelay() * 1000000L;
    }

    public void recordAttempt(long currentTimeInNanos) {
        this.lastAttemptTime = currentTimeInNanos;
        // Later isReady calls use the delay of the state nextRetryState() returns.
        this.retryState = retryState.nextRetryState();
    }

    /**
     * Clears the attempt time; the state becomes whatever initialRetryState() returns.
     */
    public void reset() {
        this.lastAttemptTime = 0L;
        this.retryState = retryState.initialRetryState();
    }
}
