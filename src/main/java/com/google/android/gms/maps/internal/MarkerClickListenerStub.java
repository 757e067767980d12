/*
 * Receives marker clicks over binder. Transaction 1 carries the marker's binder, which becomes a
 * MarkerDelegate passed to onMarkerClick, and the listener's answer is written back.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

public abstract class MarkerClickListenerStub extends com.google.android.gms.internal.f.BaseStub implements MarkerClickListener {
    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        // Only code 1 is handled; other codes return false before reading data.
        if (code != 1) {
            return false;
        }
        // onMarkerClick runs before writeNoException, so a listener that throws leaves the reply
        // unwritten.
        boolean onMarkerClick = onMarkerClick(com.google.android.gms.internal.maps.MarkerDelegateStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        com.google.android.gms.internal.maps.ParcelUtils.writeBoolean(reply, onMarkerClick);
        return true;
    }
}
