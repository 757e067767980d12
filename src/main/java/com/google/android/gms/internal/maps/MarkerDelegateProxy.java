/*
 * Turns MarkerDelegate calls into binder transactions via RemoteProxyBase. Each method writes the
 * interface token, sends a fixed code, then reads the result and recycles the reply. The codes are
 * remove 1, getPosition 4, isSameDelegate 16 and getRemoteHashCode 17.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerDelegateProxy extends RemoteProxyBase implements MarkerDelegate {
    MarkerDelegateProxy(IBinder iBinder) { super(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate"); }

    @Override
    public final void remove() throws RemoteException { transactVoid(1, createRequestParcel()); }

    @Override
    public final LatLng getPosition() throws RemoteException {
        // Code 4 asks for the position, which ParcelUtils.createParcelable rebuilds through
        // LatLng.CREATOR from the reply.
        Parcel transactAndReadException = transactAndReadException(4, createRequestParcel());
        LatLng latLng = ParcelUtils.createParcelable(transactAndReadException, LatLng.CREATOR);
        transactAndReadException.recycle();
        return latLng;
    }

    @Override
    public final boolean isSameDelegate(MarkerDelegate markerDelegate) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        ParcelUtils.writeStrongInterface(createRequestParcel, markerDelegate);
        // These codes differ from CircleDelegateProxy's (16 and 17 here against 17 and 18 there).
        // Numbering is per interface and must not be copied between proxies.
        Parcel transactAndReadException = transactAndReadException(16, createRequestParcel);
        boolean same = ParcelUtils.readBoolean(transactAndReadException);
        transactAndReadException.recycle();
        return same;
    }

    @Override
    public final int getRemoteHashCode() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(17, createRequestParcel());
        int readInt = transactAndReadException.readInt();
        transactAndReadException.recycle();
        return readInt;
    }
}
