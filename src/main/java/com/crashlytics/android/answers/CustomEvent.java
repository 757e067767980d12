package com.crashlytics.android.answers;

/**
 * Use this class to log custom events in your app for the Answers dashboard.
 */
public class CustomEvent extends AttributedBuilder<CustomEvent> {
    private final String eventName;

    /**
     * Creates a {@link CustomEvent} with the given event name.
     *
     * @param eventName the name of this event type.
     * @throws NullPointerException if event name is null
     */
    public CustomEvent(String eventName) {
        // Checked here so a null name fails at once instead of reaching the validator.
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        // The stored name may be shorter than the argument when it exceeds the validator's length
        // limit.
        this.eventName = validator.limitStringLength(eventName);
    }

    String getEventName() {
        return eventName;
    }

    @Override
    public String toString() {
        // Debug format, e.g. {eventName:"x", customAttributes:...}.
        return "{eventName:\"" + eventName + "\", customAttributes:" + attributes + "}";
    }
}
