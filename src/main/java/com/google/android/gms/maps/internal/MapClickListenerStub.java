/*
 * Receives map clicks over binder. Subclasses implement onMapClick, and dispatchTransact turns
 * transaction 1 into that call and then writes the success header into the reply.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

public abstract class MapClickListenerStub extends com.google.android.gms.internal.f.BaseStub implements MapClickListener {
    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel data, Parcel reply, int flags) {
        // Only code 1 is defined here; any other code returns false before any data is read.
        if (i != 1) {
            return false;
        }
        // Transaction 1 carries one LatLng, decoded with LatLng.CREATOR before onMapClick runs
        // and the reply header is written.
        onMapClick(com.google.android.gms.internal.maps.ParcelUtils.createParcelable(data, LatLng.CREATOR));
        reply.writeNoException();
        return true;
    }
}
