/*
 * Lets a callback living in another process be called as if it were local.
 */
package com.google.android.gms.internal.f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.ParcelUtils;

/**
 * Proxy for a FusedLocationProviderCallback in another process. onFusedLocationProviderResult sends
 * the FusedLocationProviderResult as one-way transaction 1, the code that
 * FusedLocationProviderCallbackStub reads.
 */
final class FusedLocationProviderCallbackProxy extends BaseProxy implements FusedLocationProviderCallback {
    FusedLocationProviderCallbackProxy(IBinder binder) {
        // Same descriptor that the stub registers and DeviceOrientationRequestUpdateData queries,
        // so the remote enforceInterface accepts the token.
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void onFusedLocationProviderResult(FusedLocationProviderResult statusResult) throws RemoteException {
        Parcel data = createRequestParcel();
        // The stub reads this with ParcelUtils.createParcelable, so both sides must use the
        // matching ParcelUtils pair.
        ParcelUtils.writeParcelable(data, statusResult);
        // One-way, so the call returns without knowing whether the callback ran.
        transactOneway(1, data);
    }
}
