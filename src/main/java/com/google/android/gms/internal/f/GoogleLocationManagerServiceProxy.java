/*
 * Implements GoogleLocationManagerService by writing each argument after the interface token and
 * sending it with a fixed transaction code through BaseProxy. getLastLocation waits for a reply
 * and decodes a Location from it. The three update calls wait only for the remote exception status
 * and return nothing.
 */
package com.google.android.gms.internal.f;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.maps.ParcelUtils;

/**
 * Proxy for IGoogleLocationManagerService. Codes 21, 75, 59 and 12 must match the service side.
 */
public final class GoogleLocationManagerServiceProxy extends BaseProxy implements GoogleLocationManagerService {
    GoogleLocationManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    /**
     * Declares no RemoteException, because transactAndReadException rethrows any transaction
     * failure unchecked.
     */
    public final Location getLastLocation(String provider) {
        Parcel createRequestParcel = createRequestParcel();
        createRequestParcel.writeString(provider);
        // Blocking call. The reply is recycled here once the Location has been read.
        Parcel transactAndRead = transactAndReadException(21, createRequestParcel);
        Location location = ParcelUtils.createParcelable(transactAndRead, Location.CREATOR);
        transactAndRead.recycle();
        return location;
    }

    public final void updateDeviceOrientationRequest(DeviceOrientationRequestUpdateData request) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        ParcelUtils.writeParcelable(createRequestParcel, request);
        // Argument order after the token must match what the service reads for this code.
        transactVoid(75, createRequestParcel);
    }

    public final void updateLocationRequest(LocationRequestUpdateData request) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        // Code 59 carries LocationRequestUpdateData. LocationManagerClient uses it both to add and
        // to remove location updates.
        ParcelUtils.writeParcelable(createRequestParcel, request);
        transactVoid(59, createRequestParcel);
    }

    public final void setMockMode(boolean mockMode) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        ParcelUtils.writeBoolean(createRequestParcel, mockMode);
        // LocationManagerClient records the new mock state only after this returns without
        // throwing.
        transactVoid(12, createRequestParcel);
    }
}
