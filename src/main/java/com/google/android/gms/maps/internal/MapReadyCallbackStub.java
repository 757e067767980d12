/*
 * Receives the map-ready notice over binder. dispatchTransact reads the map's binder from
 * transaction 1 and turns it into a GoogleMapDelegate, either the local object or a
 * GoogleMapProxy. It then calls onMapReady and acknowledges the call in the reply.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class MapReadyCallbackStub extends com.google.android.gms.internal.f.BaseStub implements MapReadyCallback {
    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        // Only code 1 is handled; other codes return false with data and reply untouched.
        if (i != 1) {
            return false;
        }
        GoogleMapDelegate googleMapDelegate;
        // The map binder is the only argument of transaction 1.
        IBinder readStrongBinder = data.readStrongBinder();
        // A null binder is passed on as a null delegate instead of a proxy, so onMapReady must
        // accept null.
        if (readStrongBinder == null) {
            googleMapDelegate = null;
        } else {
            // Use the local implementation when the binder lives in this process, else wrap it in a proxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            googleMapDelegate = queryLocalInterface instanceof GoogleMapDelegate ? (GoogleMapDelegate) queryLocalInterface : new GoogleMapProxy(readStrongBinder);
        }
        // If the callback throws, writeNoException is never reached and true is not returned.
        onMapReady(googleMapDelegate);
        // This header marks the call as succeeded for whoever reads the reply.
        reply.writeNoException();
        return true;
    }
}
