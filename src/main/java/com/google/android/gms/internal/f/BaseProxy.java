/*
 * Client-side base for binder proxies. A subclass builds a request with createRequestParcel,
 * writes its arguments, then hands the parcel to one of three send methods.
 * transactAndReadException returns the reply for the caller to decode and recycle. transactVoid
 * only checks the reply for a remote exception and recycles both parcels. transactOneway sends
 * with no reply at all. Every send method recycles the request parcel, so a caller must not touch
 * it after sending.
 */
package com.google.android.gms.internal.f;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy base that writes the interface token and makes blocking or one-way calls on the remote
 * binder.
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
     * The caller owns and must recycle the returned reply. The data parcel is always recycled.
     * Checked exceptions such as RemoteException are rethrown undeclared.
     */
    protected final Parcel transactAndReadException(int what, Parcel data) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Flags 0 makes this a blocking call. readException then rethrows any exception
                // the remote side recorded in the reply.
                this.binder.transact(what, data, obtain, 0);
                obtain.readException();
                return obtain;
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    protected final void transactVoid(int what, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(what, data, obtain, 0);
            // A reply parcel is needed even though nothing is returned, because readException is
            // how remote failures reach the caller.
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    /**
     * One-way call (flag 1, FLAG_ONEWAY). It returns without waiting, so there is no reply and no
     * remote exception is read.
     */
    protected final void transactOneway(int what, Parcel data) throws RemoteException {
        try {
            this.binder.transact(what, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /**
     * Request parcels begin with the descriptor token so the stub accepts them.
     */
    protected final Parcel createRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrowUnchecked(t)" so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
