/*
 * Turns PolylineDelegate calls into binder transactions through RemoteProxyBase, using codes 1 for
 * remove, 15 for isSameDelegate, 16 for getRemoteHashCode and 17 for setClickable. Each request
 * starts with the interface token.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolylineDelegateProxy extends RemoteProxyBase implements PolylineDelegate {
    PolylineDelegateProxy(IBinder iBinder) { super(iBinder, "com.google.android.gms.maps.model.internal.IPolylineDelegate"); }

    @Override
    public final void remove() throws RemoteException { transactVoid(1, createRequestParcel()); }

    @Override
    public final boolean isSameDelegate(PolylineDelegate polylineDelegate) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        ParcelUtils.writeStrongInterface(createRequestParcel, polylineDelegate);
        // Code 15 here asks the same question that code 19 asks in PolygonDelegateProxy. The codes
        // are fixed per interface, so changing one breaks the call on the remote side.
        Parcel transactAndReadException = transactAndReadException(15, createRequestParcel);
        boolean same = ParcelUtils.readBoolean(transactAndReadException);
        transactAndReadException.recycle();
        return same;
    }

    @Override
    public final int getRemoteHashCode() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(16, createRequestParcel());
        int readInt = transactAndReadException.readInt();
        transactAndReadException.recycle();
        return readInt;
    }

    @Override
    public final void setClickable(boolean z) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        // The boolean is written after the token, and code 17 returns nothing, so transactVoid
        // recycles both the request and the reply.
        ParcelUtils.writeBoolean(createRequestParcel, z);
        transactVoid(17, createRequestParcel);
    }
}
