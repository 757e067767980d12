package com.crashlytics.android.answers;

import com.crashlytics.android.answers.SessionEvent.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects lifecycle events without a bypass token unless their sampling id falls into the sample.
 */
class SamplingFilter implements EventFilter {
    final int sampleModulus;

    static final Set<EventType> LIFECYCLE_TYPES = new HashSet<EventType>() {{
        add(EventType.START);
        add(EventType.RESUME);
        add(EventType.PAUSE);
        add(EventType.STOP);
    }};

    public SamplingFilter(int sampleRate) {
        this.sampleModulus = sampleRate;
    }

    @Override
    public boolean accept(SessionEvent event) {
        // Non-lifecycle events, or events with a bypass token, always pass.
        final boolean isLifecycleType = LIFECYCLE_TYPES.contains(event.type) &&
              event.metadata.betaDeviceToken == null;
        // A zero modulus throws ArithmeticException. With modulus 10 and hash -23, the remainder
        // is -3, abs gives 3, so isSampled is true.
        final boolean isSampled = Math.abs(event.metadata.installationId
                .hashCode() % sampleModulus) != 0;
        return !(isLifecycleType && isSampled);
    }
}
