/*
 * Client-side proxy that forwards a map view's lifecycle callbacks and requests to a remote
 * IMapViewDelegate, using one fixed transaction code per method. Lifecycle calls send an empty or
 * Bundle-carrying request and expect no result. getMapDelegate returns a wrapped binder, and
 * getMapAsync registers a callback binder.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;
import com.google.android.gms.internal.d.BaseProxy;
import com.google.android.gms.internal.maps.ParcelUtils;

public final class MapViewProxy extends BaseProxy implements MapViewDelegate {
    /**
     * The constructor is package-private, so instances can only be created from within this
     * package.
     */
    MapViewProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, bundle);
        transactVoid(2, data);
    }

    @Override
    public final void onResume() throws RemoteException {
        transactVoid(3, createRequestParcel());
    }

    @Override
    public final void onPause() throws RemoteException {
        transactVoid(4, createRequestParcel());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactVoid(5, createRequestParcel());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        transactVoid(6, createRequestParcel());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, bundle);
        Parcel reply = transactAndReadException(7, data);
        // A nonzero int marks that a Bundle follows, and its contents are read into the caller's
        // bundle in place, so saved state comes back through the argument. With a zero flag the
        // bundle is left unchanged.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final IObjectWrapper getMapDelegate() throws RemoteException {
        Parcel reply = transactAndReadException(8, createRequestParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void getMapAsync(MapReadyCallback mapReadyCallback) throws RemoteException {
        Parcel data = createRequestParcel();
        // The callback goes as a strong binder so that the remote view can invoke it later.
        ParcelUtils.writeStrongInterface(data, mapReadyCallback);
        transactVoid(9, data);
    }

    @Override
    public final void onStart() throws RemoteException {
        // Start and stop use codes 12 and 13, outside the 2–7 range of the other lifecycle calls.
        transactVoid(12, createRequestParcel());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactVoid(13, createRequestParcel());
    }
}
