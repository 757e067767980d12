/*
 * Shared client-side plumbing for the binder proxies above. It keeps the remote binder and its
 * interface descriptor, builds request parcels stamped with that descriptor, and performs
 * synchronous transactions. Replies are either returned to the caller or recycled here.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxyBase(IBinder iBinder, String str) {
        binder = iBinder;
        descriptor = str;
    }

    @Override
    public IBinder asBinder() { return binder; }

    protected final Parcel createRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // Every request begins with the descriptor token so that the receiving stub's
        // enforceInterface check passes.
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    protected final Parcel transactAndReadException(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, and readException rethrows any exception the
            // remote side wrote into the reply.
            binder.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before rethrowing. On success the caller
            // owns it and must recycle it.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Used when no result is read, so the reply is recycled here as well as the request, even when
     * the call throws.
     */
    protected final void transactVoid(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
