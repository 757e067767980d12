package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class u extends com.google.android.gms.internal.f.BaseStub implements t {
    public u() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        if (i != 1) {
            return false;
        }
        f streetViewPanoramaDelegate;
        IBinder readStrongBinder = data.readStrongBinder();
        // A null binder becomes a null delegate instead of a proxy, so do__2 must handle null.
        if (readStrongBinder == null) {
            streetViewPanoramaDelegate = null;
        } else {
            // Use the local implementation when the binder lives in this process, else wrap it in a proxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
            streetViewPanoramaDelegate = queryLocalInterface instanceof f ? (f) queryLocalInterface : new w(readStrongBinder);
        }
        // If the callback throws, writeNoException is never reached and no success is reported.
        do__2(streetViewPanoramaDelegate);
        reply.writeNoException();
        return true;
    }
}
