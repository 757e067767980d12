package com.google.android.gms.maps.a;

import android.os.Parcel;

public abstract class am extends com.google.android.gms.internal.f.BaseStub implements com.google.android.gms.maps.internal.CameraMoveStartedListener {
    public am() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        // Only transaction 1 is handled; it carries no arguments, so data is never read.
        if (i != 1) {
            return false;
        }
        onCameraMoveStarted();
        reply.writeNoException();
        return true;
    }
}
