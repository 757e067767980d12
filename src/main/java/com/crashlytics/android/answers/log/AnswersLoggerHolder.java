/*
 * Holds one process-wide EventLogger, chosen once when the class is initialized: the logger from
 * AnswersKitLoader if creation succeeds and returns non-null, otherwise a no-op logger, so
 * getLogger never returns null.
 */
package com.crashlytics.android.answers.log;

import android.util.Log;

public class AnswersLoggerHolder {
    private static final EventLogger logger;

    // Falls back to a no-op logger when the Answers kit cannot be loaded.
    static {
        EventLogger eventLogger;
        try {
            eventLogger = AnswersKitLoader.createEventLogger();
        } catch (NoClassDefFoundError e) {
            eventLogger = null;
        } catch (IllegalStateException e) {
            eventLogger = null;
        } catch (Throwable t) {
            // Only unexpected failures are logged; a missing class or an IllegalStateException
            // falls back silently.
            Log.w("AnswersOptionalLogger", "Unexpected error creating AnswersKitEventLogger", t);
            eventLogger = null;
        }
        logger = eventLogger == null ? NoOpEventLogger.noOp() : eventLogger;
    }

    public static EventLogger getLogger() {
        return logger;
    }
}
