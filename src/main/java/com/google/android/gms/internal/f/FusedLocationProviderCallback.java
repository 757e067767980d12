/*
 * Binder interface with a single call. FusedLocationProviderCallbackProxy sends it as one-way code
 * 1, and FusedLocationProviderCallbackStub decodes it.
 */
package com.google.android.gms.internal.f;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback that receives a FusedLocationProviderResult status result over binder.
 */
public interface FusedLocationProviderCallback extends IInterface {
    void onFusedLocationProviderResult(FusedLocationProviderResult statusResult) throws RemoteException;
}
