package com.crashlytics.android.answers;

import android.content.Context;

import java.util.UUID;

/**
 * Stores session events in ".tap" files; the limits come from the settings once they are set.
 */
class TapFileStore extends d.a.a.a.a.d.b_2<SessionEvent> {
    private d.a.a.a.a.g.b_2 config;

    TapFileStore(Context context, EventMetadata eventMetadata, d.a.a.a.a.b.k timeProvider, d.a.a.a.a.d.c_2 eventTransform) {
        super(context, eventMetadata, timeProvider, eventTransform, 100);
    }

    @Override
    protected String eg() {
        // The random UUID keeps names distinct between calls.
        return "sa_" + UUID.randomUUID().toString() + "_" + rc.IS() + ".tap";
    }

    @Override
    protected int eh() {
        // The superclass value applies until a config is set, or again after setConfig(null).
        return config == null ? super.eh() : config.bsU;
    }

    @Override
    protected int ei() {
        return config == null ? super.ei() : config.bsS;
    }

    /**
     * Takes effect on the next eh() or ei() call.
     */
    void setConfig(d.a.a.a.a.g.b_2 config) {
        this.config = config;
    }
}
