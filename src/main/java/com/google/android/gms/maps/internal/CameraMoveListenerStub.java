/*
 * Turns incoming binder transaction 1 into an onCameraMove call, leaving that method for
 * subclasses to implement.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

public abstract class CameraMoveListenerStub extends com.google.android.gms.internal.f.BaseStub implements CameraMoveListener {
    public CameraMoveListenerStub() {
        // The calling side must use this same descriptor string.
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        // Only transaction 1 is handled; it carries no arguments, so data is never read.
        if (i != 1) {
            // Any other code is left unhandled.
            return false;
        }
        onCameraMove();
        reply.writeNoException();
        return true;
    }
}
