package com.google.android.gms.internal.f;

import android.location.Location;

/**
 * Delivers one stored Location to the listener it is given. The cast throws if the listener is not
 * an e_2.
 */
final class p implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier {
    private final Location aJL;

    p(o transport, Location location) {
        this.aJL = location;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((com.google.android.gms.location.LocationListener)listener).onLocationChanged(this.aJL);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
