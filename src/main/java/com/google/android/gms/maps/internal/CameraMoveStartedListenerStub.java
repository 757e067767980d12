/*
 * Unpacks binder transaction 1 for a CameraMoveStartedListener, reading its single int argument
 * and calling onCameraMoveStarted, which subclasses implement.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

public abstract class CameraMoveStartedListenerStub extends com.google.android.gms.internal.f.BaseStub implements CameraMoveStartedListener {
    public CameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        if (i != 1) {
            // Other codes are left unhandled and return false.
            return false;
        }
        // Transaction 1 carries exactly one int, which is passed on before the reply header is
        // written.
        onCameraMoveStarted(data.readInt());
        reply.writeNoException();
        return true;
    }
}
