/*
 * Receives the panorama-ready notice over binder. Transaction 1 carries the panorama's binder. It
 * becomes the local StreetViewPanoramaDelegate when one lives in this process, or a
 * StreetViewPanoramaDelegateProxy otherwise, and is passed to onStreetViewPanoramaReady. The reply
 * is acknowledged only after that call returns.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class StreetViewPanoramaReadyCallbackStub extends com.google.android.gms.internal.f.BaseStub implements StreetViewPanoramaReadyCallback {
    public StreetViewPanoramaReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        // Only code 1 is handled; other codes return false with data unread.
        if (i != 1) {
            return false;
        }
        StreetViewPanoramaDelegate streetViewPanoramaDelegate;
        // The panorama binder is the only argument of transaction 1.
        IBinder readStrongBinder = data.readStrongBinder();
        // A null binder becomes a null delegate instead of a proxy, so onStreetViewPanoramaReady
        // must handle null.
        if (readStrongBinder == null) {
            streetViewPanoramaDelegate = null;
        } else {
            // Use the local implementation when the binder lives in this process, else wrap it in a proxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
            streetViewPanoramaDelegate = queryLocalInterface instanceof StreetViewPanoramaDelegate ? (StreetViewPanoramaDelegate) queryLocalInterface : new StreetViewPanoramaDelegateProxy(readStrongBinder);
        }
        // If the callback throws, writeNoException is never reached and no success is reported.
        onStreetViewPanoramaReady(streetViewPanoramaDelegate);
        // This header tells the caller that the callback finished without error.
        reply.writeNoException();
        return true;
    }
}
