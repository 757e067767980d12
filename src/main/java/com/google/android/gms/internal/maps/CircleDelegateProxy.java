/*
 * Turns CircleDelegate calls into numbered binder transactions through RemoteProxyBase: remove is
 * code 1, isSameDelegate is 17, and getRemoteHashCode is 18. Each call writes the interface token
 * first and recycles the reply after reading it.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CircleDelegateProxy extends RemoteProxyBase implements CircleDelegate {
    CircleDelegateProxy(IBinder iBinder) { super(iBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate"); }

    @Override
    public final void remove() throws RemoteException { transactVoid(1, createRequestParcel()); }

    @Override
    public final boolean isSameDelegate(CircleDelegate circleDelegate) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        // The other delegate is written as a strong binder, so identity is judged by the remote
        // side rather than by comparing proxy instances here.
        ParcelUtils.writeStrongInterface(createRequestParcel, circleDelegate);
        Parcel transactAndReadException = transactAndReadException(17, createRequestParcel);
        boolean same = ParcelUtils.readBoolean(transactAndReadException);
        transactAndReadException.recycle();
        return same;
    }

    @Override
    public final int getRemoteHashCode() throws RemoteException {
        // Only the interface token is sent, and the reply carries a single int.
        Parcel transactAndReadException = transactAndReadException(18, createRequestParcel());
        int readInt = transactAndReadException.readInt();
        transactAndReadException.recycle();
        return readInt;
    }
}
