/*
 * Receives idle notifications over a binder, where transaction 1 carries no arguments and simply
 * triggers the subclass's onCameraIdle.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.internal.f.BaseStub;

public abstract class CameraIdleListenerStub extends BaseStub implements CameraIdleListener {
    public CameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    // Handles incoming binder transactions; code 1 signals that the camera is idle.
    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other code returns false, reporting the transaction as not handled here.
        if (i != 1) {
            return false;
        }
        onCameraIdle();
        // The no-exception marker is the whole reply.
        parcel2.writeNoException();
        return true;
    }
}
