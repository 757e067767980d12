/*
 * AnswersLoggerHolder hands out one shared implementation of this callback for EventBuilder
 * events.
 */
package com.crashlytics.android.answers.log;

public interface EventLogger {
    void log(EventBuilder eventBuilder);
}
