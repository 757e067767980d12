package com.crashlytics.android.answers;

class RetryThrottle {

    private d.a.a.a.a.c.a.e_2 retryState;
    long lastAttemptTime;

    public RetryThrottle(d.a.a.a.a.c.a.e_2 retryState) {
        // Rejected up front so later calls never dereference a null state.
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.retryState = retryState;
    }

    public boolean isReady(long currentTimeInNanos) {
        // Until recordAttempt runs, lastAttemptTime is 0. A Jt() of 500 needs a gap of at least
        // 500,000,000 ns.
        final long diffInNanos = currentTimeInNanos - this.lastAttemptTime;
        // The retry delay is converted from milliseconds to nanoseconds.
        return diffInNanos >= retryState.Jt() * 1000000L;
    }

    public void recordAttempt(long currentTimeInNanos) {
        this.lastAttemptTime = currentTimeInNanos;
        // Later isReady calls use the delay of the state Ju() returns.
        this.retryState = retryState.Ju();
    }

    /**
     * Clears the attempt time; the state becomes whatever Jv() returns.
     */
    public void reset() {
        this.lastAttemptTime = 0L;
        this.retryState = retryState.Jv();
    }
}
