package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class p extends com.google.android.gms.internal.f.r implements o {
    public p() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    protected final boolean do__3(int i, Parcel data, Parcel reply, int flags) {
        if (i != 1) {
            return false;
        }
        b_2 googleMapDelegate;
        IBinder readStrongBinder = data.readStrongBinder();
        // A null binder is passed on as a null delegate instead of a proxy, so do__2 must accept
        // null.
        if (readStrongBinder == null) {
            googleMapDelegate = null;
        } else {
            // Use the local implementation when the binder lives in this process, else wrap it in a proxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            googleMapDelegate = queryLocalInterface instanceof b_2 ? (b_2) queryLocalInterface : new ae(readStrongBinder);
        }
        // If the callback throws, writeNoException is never reached and true is not returned.
        do__2(googleMapDelegate);
        reply.writeNoException();
        return true;
    }
}
