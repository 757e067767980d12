/*
 * Implements the session analytics strategy with empty handlers, so every start, stop, send, flush
 * and event call is dropped.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

/**
 * Sink that ignores every call and reports itself as disabled.
 */
class NoOpEventSink implements SessionAnalyticsManagerStrategy {
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public boolean isEnabled() {
        // Keeps no state, so it reports disabled whatever calls came before.
        return false;
    }

    @Override
    public void onSend(AnalyticsSettingsData appData, String apiKey) {}

    @Override
    public void onFlush() {}

    @Override
    public void onEvent(SessionEvent.Builder event) {}
}
