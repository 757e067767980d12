package com.google.android.gms.internal.f;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/**
 * Remote-side callback. Each event is handed to the listener holder as a notifier and is not
 * passed to the listener directly.
 */
final class k extends com.google.android.gms.location.zzv {
    private final com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> aJI;

    k(com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> listenerHolder) {
        this.aJI = listenerHolder;
    }

    @Override
    public final void onLocationAvailability(final LocationAvailability availability) {
        this.aJI.notifyListener(new m(this, availability));
    }

    @Override
    public final void onLocationResult(final LocationResult result) {
        this.aJI.notifyListener(new l(this, result));
    }

    /**
     * Clears the holder. j calls this before sending the removal.
     */
    public final synchronized void release() {
        this.aJI.clear();
    }
}
