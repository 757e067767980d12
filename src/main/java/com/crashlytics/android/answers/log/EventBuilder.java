/*
 * Collects a named event's attributes in a map, then converts them into a CustomEvent, copying
 * String values with putString and Number values with putNumber.
 */
package com.crashlytics.android.answers.log;

import com.crashlytics.android.answers.CustomEvent;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private final Map<String, Object> attributes = new HashMap<>();
    private final String eventName;

    public EventBuilder(String eventName) {
        this.eventName = eventName;
    }

    public EventBuilder addAttribute(String key, String value) {
        // A repeated key replaces the earlier value.
        this.attributes.put(key, value);
        return this;
    }

    /**
     * Package-private, so only code in this package turns the builder into an event.
     */
    CustomEvent build() {
        CustomEvent event = new CustomEvent(this.eventName);
        for (String key : this.attributes.keySet()) {
            Object value = this.attributes.get(key);
            // A null value matches neither check, so its key is left out of the event.
            if (value instanceof String) {
                event.putString(key, (String) value);
            } else if (value instanceof Number) {
                event.putNumber(key, (Number) value);
            }
        }
        return event;
    }
}
