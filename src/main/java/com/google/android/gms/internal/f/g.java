package com.google.android.gms.internal.f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.ParcelUtils;

/**
 * Proxy for an e_2 in another process. do__2 sends the b_2 as one-way transaction 1, the code
 * that f reads.
 */
final class g extends a_2 implements e_2 {
    g(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void do__2(b_2 statusResult) throws RemoteException {
        Parcel data = uL();
        ParcelUtils.writeParcelable(data, statusResult);
        new_(1, data);
    }
}
