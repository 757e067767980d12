package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.maps.ParcelUtils;

public abstract class f extends r implements e_2 {
    public f() {
        // This descriptor must match the one af passes to queryLocalInterface.
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    /**
     * Only code 1 is handled, delivering the parcelled b_2. Other codes return false.
     */
    protected final boolean do__3(int code, Parcel parcel, Parcel data, int i) throws RemoteException {
        if (code != 1) {
            return false;
        }
        do__2(ParcelUtils.createParcelable(parcel, b_2.CREATOR));
        return true;
    }
}
