package com.google.android.gms.internal.f;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.maps.ParcelUtils;

/**
 * Proxy for IGoogleLocationManagerService. Codes 21, 75, 59 and 12 must match the service side.
 */
public final class i extends a_2 implements h {
    i(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    public final Location cj(String provider) {
        Parcel createRequestParcel = uL();
        createRequestParcel.writeString(provider);
        // Blocking call. The reply is recycled here once the Location has been read.
        Parcel transactAndRead = case_(21, createRequestParcel);
        Location location = ParcelUtils.createParcelable(transactAndRead, Location.CREATOR);
        transactAndRead.recycle();
        return location;
    }

    public final void do__2(af request) throws RemoteException {
        Parcel createRequestParcel = uL();
        ParcelUtils.writeParcelable(createRequestParcel, request);
        // Argument order after the token must match what the service reads for this code.
        do__4(75, createRequestParcel);
    }

    public final void do__3(u request) throws RemoteException {
        Parcel createRequestParcel = uL();
        ParcelUtils.writeParcelable(createRequestParcel, request);
        do__4(59, createRequestParcel);
    }

    public final void interface_(boolean mockMode) throws RemoteException {
        Parcel createRequestParcel = uL();
        ParcelUtils.writeBoolean(createRequestParcel, mockMode);
        do__4(12, createRequestParcel);
    }
}
