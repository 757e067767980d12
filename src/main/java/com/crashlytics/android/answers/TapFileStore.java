package com.crashlytics.android.answers;

import android.content.Context;

import java.util.UUID;

import device.identity.TimeProvider;
import io.fabric.sdk.android.services.events.EventTransform;
import io.fabric.sdk.android.services.events.EventsFilesManager;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

/**
 * Stores session events in ".tap" files; the limits come from the settings once they are set.
 */
class TapFileStore extends EventsFilesManager<SessionEvent> {
    private AnalyticsSettingsData config;

    TapFileStore(Context context, EventMetadata eventMetadata, TimeProvider timeProvider, EventTransform<SessionEvent> eventTransform) {
        super(context, eventMetadata, timeProvider, eventTransform, 100);
    }

    @Override
    protected String rollOverFileName() {
        // The random UUID keeps names distinct between calls.
        return "sa_" + UUID.randomUUID().toString() + "_" + currentTimeProvider.getCurrentTimeMillis() + ".tap";
    }

    @Override
    protected int maxFileCount() {
        // The superclass value applies until a config is set, or again after setConfig(null).
        return config == null ? super.maxFileCount() : config.maxFileCount;
    }

    @Override
    protected int maxFileSize() {
        return config == null ? super.maxFileSize() : config.maxFileSize;
    }

    /**
     * Takes effect on the next maxFileCount() or maxFileSize() call.
     */
    void setConfig(AnalyticsSettingsData config) {
        this.config = config;
    }
}
