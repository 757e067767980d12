// Stand-in for the Flurry analytics SDK: it keeps the events instead of sending them.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    /**
     * One logged event, with the user id that was set when it was logged.
     */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;
        public final String userId;

        Event(String name, Map<String, Object> params, String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private static String userId;

    public static void logEvent(String eventName) {
        events.add(new Event(eventName, new HashMap<String, Object>(), userId));
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        events.add(new Event(eventName, new HashMap<String, Object>(params), userId));
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * The stand-in keeps events only; the location is not kept.
     */
    public static void setLocation(float lat, float lng) {
    }

    public static List<Event> getEvents() {
        return events;
    }

    public static final class Builder {
        public Builder withLogEnabled(boolean enabled) {
            // Logging setting ignored here, unlike Flurry.
            return this;
        }

        /**
         * Flurry's build initializes the agent with the API key; here nothing happens and events
         * are kept regardless.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
