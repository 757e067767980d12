/*
 * Receives location updates for one LocationListener registration and forwards each one through
 * its ListenerHolder. LocationManagerClient stores these per listener key and sends a removal for
 * each in removeAllListeners.
 */
package com.google.android.gms.internal.f;

import android.location.Location;

final class LocationListenerTransport extends com.google.android.gms.location.zzy {
    /**
     * Holder that delivers each update.
     */
    private com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationListener> listenerHolder;

    LocationListenerTransport(com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    /**
     * Wraps the location in LocationChangedNotifier and passes it to the holder in listenerHolder.
     */
    @Override
    public final synchronized void onLocationChanged(final Location location) {
        this.listenerHolder.notifyListener(new LocationChangedNotifier(this, location));
    }
}
