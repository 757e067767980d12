package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;
import com.google.android.gms.internal.d.a_2;
import com.google.android.gms.internal.maps.ParcelUtils;

/**
 * Client-side proxy for a remote map view; the lifecycle callbacks are forwarded one to one as
 * argument-less calls.
 */
public final class MapViewProxy extends a_2 implements MapViewDelegate {
    MapViewProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = ys();
        ParcelUtils.writeParcelable(data, bundle);
        byte_(2, data);
    }

    @Override
    public final void onResume() throws RemoteException {
        byte_(3, ys());
    }

    @Override
    public final void onPause() throws RemoteException {
        byte_(4, ys());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        byte_(5, ys());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        byte_(6, ys());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel data = ys();
        ParcelUtils.writeParcelable(data, bundle);
        Parcel reply = try_(7, data);
        // A leading nonzero int means the remote side wrote back a bundle; zero leaves the
        // caller's bundle untouched.
        if (reply.readInt() != 0) {
            // Fills the caller's bundle in place, so a null bundle fails here whenever the remote
            // side returns state.
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final IObjectWrapper getMapDelegate() throws RemoteException {
        Parcel reply = try_(8, ys());
        // Wraps whatever binder the reply holds; nothing is checked here.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void getMapAsync(MapReadyCallback mapReadyCallback) throws RemoteException {
        Parcel data = ys();
        ParcelUtils.writeStrongInterface(data, mapReadyCallback);
        byte_(9, data);
    }

    @Override
    public final void onStart() throws RemoteException {
        byte_(12, ys());
    }

    @Override
    public final void onStop() throws RemoteException {
        byte_(13, ys());
    }
}
