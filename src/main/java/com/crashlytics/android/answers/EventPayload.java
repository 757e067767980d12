package com.crashlytics.android.answers;

import android.os.Bundle;

/**
 * An analytics event: a name and a bundle of parameters.
 */
public class EventPayload {
    private final String name;

    private final Bundle parameters;

    EventPayload(String name, Bundle parameters) {
        this.name = name;
        // The bundle is kept by reference, so later changes by the caller show through
        // getParameters.
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public Bundle getParameters() {
        return parameters;
    }
}
