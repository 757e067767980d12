package com.google.android.gms.internal.f;

import android.location.Location;

final class o extends com.google.android.gms.location.zzy {
    private com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationListener> aJI;

    o(com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationListener> listenerHolder) {
        this.aJI = listenerHolder;
    }

    /**
     * Wraps the location in p and passes it to the holder in aJI.
     */
    @Override
    public final synchronized void onLocationChanged(final Location location) {
        this.aJI.notifyListener(new p(this, location));
    }
}
