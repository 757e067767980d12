/*
 * Sends camera-update factory calls to a delegate behind a binder. Each method writes its argument
 * into a parcel from createRequestParcel, runs a numbered transaction through
 * transactAndReadException, and turns the strong binder in the reply into an IObjectWrapper.
 * Argument order and types must match what the receiving side reads for each code.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Codes 4 and 8 must match the remote factory's numbering, and each reply holds one strong binder.
 */
public final class CameraUpdateFactoryDelegateProxy extends com.google.android.gms.internal.d.BaseProxy implements CameraUpdateFactoryDelegate {
    CameraUpdateFactoryDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final com.google.android.gms.c.IObjectWrapper zoomTo(float zoom) throws RemoteException {
        Parcel request = createRequestParcel();
        // The single float is the entire payload of code 4.
        request.writeFloat(zoom);
        Parcel reply = transactAndReadException(4, request);
        com.google.android.gms.c.IObjectWrapper asInterface = com.google.android.gms.c.IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The binder is read before the reply is recycled, because the parcel can't be used after
        // recycle.
        reply.recycle();
        return asInterface;
    }

    @Override
    public final com.google.android.gms.c.IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
        Parcel request = createRequestParcel();
        // Writes a 0 marker for a null LatLng, or 1 followed by the LatLng's own parcel form.
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(request, latLng);
        Parcel reply = transactAndReadException(8, request);
        // As in zoomTo, the binder is read before the reply is recycled.
        com.google.android.gms.c.IObjectWrapper asInterface = com.google.android.gms.c.IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
