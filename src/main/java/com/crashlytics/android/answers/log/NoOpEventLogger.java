/*
 * EventLogger that discards every event; the holder uses it when no real logger can be created.
 */
package com.crashlytics.android.answers.log;

class NoOpEventLogger implements EventLogger {
    NoOpEventLogger() {
    }

    public static EventLogger noOp() {
        return new NoOpEventLogger();
    }

    @Override
    public void log(EventBuilder eventBuilder) {
    }
}
