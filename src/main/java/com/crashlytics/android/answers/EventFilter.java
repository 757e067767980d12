/*
 * Decides, one session event at a time, whether to accept it.
 */
package com.crashlytics.android.answers;

interface EventFilter {
    boolean accept(SessionEvent sessionEvent);
}
