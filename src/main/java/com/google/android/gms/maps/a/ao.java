package com.google.android.gms.maps.a;

import android.os.Parcel;

public abstract class ao extends com.google.android.gms.internal.f.BaseStub implements com.google.android.gms.maps.internal.CameraMoveStartedListener2 {
    public ao() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        if (i != 1) {
            return false;
        }
        // Transaction 1 carries exactly one int, which is passed on before the reply header is
        // written.
        ao(data.readInt());
        reply.writeNoException();
        return true;
    }
}
