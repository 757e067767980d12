/*
 * Turns PolygonDelegate calls into binder transactions through RemoteProxyBase, using codes 1 for
 * remove, 19 for isSameDelegate, 20 for getRemoteHashCode and 21 for setClickable. Calls that
 * return nothing go through transactVoid, which recycles both parcels.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolygonDelegateProxy extends RemoteProxyBase implements PolygonDelegate {
    PolygonDelegateProxy(IBinder iBinder) { super(iBinder, "com.google.android.gms.maps.model.internal.IPolygonDelegate"); }

    @Override
    public final void remove() throws RemoteException { transactVoid(1, createRequestParcel()); }

    @Override
    public final boolean isSameDelegate(PolygonDelegate polygonDelegate) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        ParcelUtils.writeStrongInterface(createRequestParcel, polygonDelegate);
        // The other polygon travels as a strong binder, and the boolean answer is read back from
        // the reply before it is recycled.
        Parcel transactAndReadException = transactAndReadException(19, createRequestParcel);
        boolean same = ParcelUtils.readBoolean(transactAndReadException);
        transactAndReadException.recycle();
        return same;
    }

    @Override
    public final int getRemoteHashCode() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(20, createRequestParcel());
        int readInt = transactAndReadException.readInt();
        transactAndReadException.recycle();
        return readInt;
    }

    @Override
    public final void setClickable(boolean z) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        // The flag follows the interface token, in the order the remote side reads it. Code 21 has
        // no return value, so transactVoid only checks for a remote exception.
        ParcelUtils.writeBoolean(createRequestParcel, z);
        transactVoid(21, createRequestParcel);
    }
}
