/*
 * Receiving side of the callback. BaseStub checks the token, then dispatchTransact decodes code 1
 * and hands the result to the subclass's onFusedLocationProviderResult.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.maps.ParcelUtils;

public abstract class FusedLocationProviderCallbackStub extends BaseStub implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackStub() {
        // This descriptor must match the one DeviceOrientationRequestUpdateData passes to
        // queryLocalInterface.
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    /**
     * Only code 1 is handled, delivering the parcelled FusedLocationProviderResult. Other codes
     * return false.
     */
    protected final boolean dispatchTransact(int code, Parcel parcel, Parcel data, int i) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // Reads only from the request parcel. The reply parameter is never written, since the
        // proxy sends this call one-way.
        onFusedLocationProviderResult(ParcelUtils.createParcelable(parcel, FusedLocationProviderResult.CREATOR));
        return true;
    }
}
