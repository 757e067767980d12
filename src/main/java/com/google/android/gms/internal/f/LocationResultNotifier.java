/*
 * Holds one LocationResult and, when ListenerHolder calls notifyListener, passes it to the
 * listener's onLocationResult; the constructor's transport argument is not stored.
 */
package com.google.android.gms.internal.f;

import com.google.android.gms.location.LocationResult;

/**
 * Delivers one stored LocationResult to the listener it is given. The cast throws if the listener
 * is not a LocationCallback.
 */
final class LocationResultNotifier implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier {
    private final LocationResult result;

    LocationResultNotifier(LocationCallbackTransport transport, LocationResult result) {
        this.result = result;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((com.google.android.gms.location.LocationCallback)listener).onLocationResult(this.result);
    }

    /**
     * Left empty because this notifier holds nothing but the result.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
