package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class v extends com.google.android.gms.internal.d.a_2 implements e_2 {
    v(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final com.google.android.gms.maps.model.s yP() throws RemoteException {
        // Sends code 3 with no arguments written, and the reply holds one object parsed by
        // model.s.CREATOR.
        Parcel reply = try_(3, ys());
        com.google.android.gms.maps.model.s projection = com.google.android.gms.internal.maps.ParcelUtils.createParcelable(reply,
                com.google.android.gms.maps.model.s.CREATOR);
        reply.recycle();
        return projection;
    }
}
