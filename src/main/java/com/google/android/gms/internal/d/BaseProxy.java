/*
 * Base for client-side binder proxies: a subclass gets a request from createRequestParcel, writes
 * its arguments, and passes the parcel to a transact helper, which sends it to the remote binder,
 * rethrows any exception written into the reply and recycles parcels. Ownership of the request
 * parcel passes to the helper at that call, so the subclass must not touch it afterwards.
 */
package com.google.android.gms.internal.d;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy base. It holds the remote binder and the descriptor token that every request
 * must start with.
 */
public class BaseProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BaseProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.descriptor = interfaceDescriptor;
    }

    public IBinder asBinder() {
        return this.binder;
    }

    /**
     * The receiving stub checks this token before it reads any arguments, so it has to be written
     * first.
     */
    protected final Parcel createRequestParcel() {
        // A pooled parcel; the transact helpers recycle it once it has been sent.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * The caller owns the returned reply and must recycle it. The request parcel is always
     * recycled here.
     */
    protected final Parcel transactAndReadException(int what, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            // Flags 0 makes this a two-way call that blocks until the reply arrives.
            this.binder.transact(what, parcel, parcel2, 0);
            // Rethrows an exception the remote side wrote into the reply, so remote failures
            // surface here as exceptions.
            parcel2.readException();
            return parcel2;
        } catch (RuntimeException e) {
            // On failure the reply is recycled here, because the caller never receives it.
            parcel2.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * For calls with no result. Both parcels are recycled on every path.
     */
    protected final void transactVoid(int what, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            this.binder.transact(what, parcel, parcel2, 0);
            parcel2.readException();
        } finally {
            parcel.recycle();
            parcel2.recycle();
        }
    }
}
