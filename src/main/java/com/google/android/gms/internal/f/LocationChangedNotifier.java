/*
 * Wraps one location update so ListenerHolder can hand it to the listener.
 * LocationListenerTransport creates one per update.
 */
package com.google.android.gms.internal.f;

import android.location.Location;

/**
 * Delivers one stored Location to the listener it is given. The cast throws if the listener is not
 * a LocationListener.
 */
final class LocationChangedNotifier implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier {
    private final Location location;

    LocationChangedNotifier(LocationListenerTransport transport, Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((com.google.android.gms.location.LocationListener)listener).onLocationChanged(this.location);
    }

    /**
     * Nothing to release when delivery fails, since only the Location is held.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
