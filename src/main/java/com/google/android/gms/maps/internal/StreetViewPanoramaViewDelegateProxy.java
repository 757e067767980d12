/*
 * Client side of the panorama view interface. Each method fills a request parcel from
 * createRequestParcel with its arguments and sends it under a fixed code. Only onSaveInstanceState
 * and getView read anything back from the reply. Bundles travel through
 * ParcelUtils.writeParcelable, and the ready callback travels as a strong interface so that the
 * remote side can call it later.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each lifecycle call uses a fixed transaction code, from onCreate at 2 through onStop at 11,
 * which must match the remote numbering.
 */
public final class StreetViewPanoramaViewDelegateProxy extends com.google.android.gms.internal.d.BaseProxy implements StreetViewPanoramaViewDelegate {
    /**
     * Package-private, so only code in this package can wrap a binder in this proxy.
     */
    StreetViewPanoramaViewDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel request = createRequestParcel();
        // The bundle is the only argument of code 2.
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(request, bundle);
        transactVoid(2, request);
    }

    @Override
    public final void onResume() throws RemoteException {
        // Calls without arguments, like this one, send the request parcel exactly as
        // createRequestParcel returns it.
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
        Parcel request = createRequestParcel();
        // Code 7 sends the bundle out and may bring state back into the same object.
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(request, bundle);
        // This uses transactAndReadException rather than transactVoid because a reply parcel is
        // needed to return the saved state.
        Parcel reply = transactAndReadException(7, request);
        // A non-zero flag means the remote side returned saved state to copy back into the bundle.
        if (reply.readInt() != 0) {
            // readFromParcel fills the caller's own Bundle, so the saved state reaches the caller
            // without a return value.
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final com.google.android.gms.c.IObjectWrapper getView() throws RemoteException {
        // The reply is read before recycle, since the parcel must not be touched after it is
        // recycled.
        Parcel reply = transactAndReadException(8, createRequestParcel());
        // The view comes back as a binder and is turned into an IObjectWrapper through its
        // Stub.asInterface.
        com.google.android.gms.c.IObjectWrapper asInterface = com.google.android.gms.c.IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void getStreetViewPanoramaAsync(StreetViewPanoramaReadyCallback streetViewPanoramaReadyCallback) throws RemoteException {
        Parcel request = createRequestParcel();
        // The callback is sent as a strong interface, so the remote side holds a binder it can
        // later call onStreetViewPanoramaReady through.
        com.google.android.gms.internal.maps.ParcelUtils.writeStrongInterface(request, streetViewPanoramaReadyCallback);
        transactVoid(9, request);
    }

    /**
     * onStart and onStop take codes 10 and 11, after getView and getStreetViewPanoramaAsync, so the
     * codes don't follow lifecycle order.
     */
    @Override
    public final void onStart() throws RemoteException {
        transactVoid(10, createRequestParcel());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactVoid(11, createRequestParcel());
    }
}
