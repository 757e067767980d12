/*
 * Binder-side callback object for one LocationCallback registration. Each incoming availability or
 * result event is wrapped in a notifier and handed to the ListenerHolder, which invokes the real
 * callback. LocationManagerClient keeps one transport per listener key and sends its binder with
 * both requests and removals.
 */
package com.google.android.gms.internal.f;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/**
 * Remote-side callback. Each event is handed to the listener holder as a notifier and is not
 * passed to the listener directly.
 */
final class LocationCallbackTransport extends com.google.android.gms.location.zzv {
    /**
     * Final, so each transport stays tied to the holder it was created with.
     */
    private final com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> listenerHolder;

    LocationCallbackTransport(com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void onLocationAvailability(final LocationAvailability availability) {
        this.listenerHolder.notifyListener(new LocationAvailabilityNotifier(this, availability));
    }

    @Override
    public final void onLocationResult(final LocationResult result) {
        this.listenerHolder.notifyListener(new LocationResultNotifier(this, result));
    }

    /**
     * Clears the holder. LocationManagerClient calls this before sending the removal.
     */
    public final synchronized void release() {
        this.listenerHolder.clear();
    }
}
