/*
 * Base for event builders whose toString combines the subclass type, predefined attributes and
 * inherited custom attributes into one braced string.
 */
package com.crashlytics.android.answers;

public abstract class EventBuilder<T extends EventBuilder> extends AttributedBuilder<T> {

    /**
     * String concatenation prints a null field as "null".
     */
    PredefinedAttributes predefinedAttributes;

    @Override
    public String toString() {
        return "{type:\"" + getType() + "\", " +
                "predefinedAttributes:" + predefinedAttributes + ", " +
                "customAttributes:" + attributes + "}";
    }

    abstract String getType();
}
