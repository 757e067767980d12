package com.google.android.gms.internal.f;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/**
 * Remote-side callback. Each event is handed to the listener holder as a notifier and is not
 * passed to the listener directly.
 */
final class k extends com.google.android.gms.location.x {
    private final com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.d_2> aJI;

    k(com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.d_2> listenerHolder) {
        this.aJI = listenerHolder;
    }

    @Override
    public final void onLocationAvailability(final LocationAvailability availability) {
        this.aJI.do__2(new m(this, availability));
    }

    @Override
    public final void onLocationResult(final LocationResult result) {
        this.aJI.do__2(new l(this, result));
    }

    /**
     * Clears the holder. j calls this before sending the removal.
     */
    public final synchronized void release() {
        this.aJI.clear();
    }
}
