/*
 * Packages one availability event so ListenerHolder can deliver it to the registered
 * LocationCallback. LocationCallbackTransport creates one notifier per event.
 */
package com.google.android.gms.internal.f;

import com.google.android.gms.location.LocationAvailability;

/**
 * Delivers one stored LocationAvailability to the listener it is given. The cast throws if the
 * listener is not a LocationCallback.
 */
final class LocationAvailabilityNotifier implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier {
    /**
     * Captured at creation, so the listener receives the value as it was when the event arrived.
     */
    private final LocationAvailability availability;

    LocationAvailabilityNotifier(LocationCallbackTransport transport, LocationAvailability availability) {
        this.availability = availability;

    }

    @Override
    public final void notifyListener(Object listener) {
        ((com.google.android.gms.location.LocationCallback)listener).onLocationAvailability(this.availability);
    }

    /**
     * Left empty because this notifier holds nothing but the availability.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
