/*
 * Answers false from accept no matter the event's type or metadata.
 */
package com.crashlytics.android.answers;

/**
 * Rejects every event.
 */
class RejectAllFilter implements EventFilter {

    @Override
    public boolean accept(SessionEvent event) {
        return false;
    }
}
