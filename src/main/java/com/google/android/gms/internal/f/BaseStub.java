/*
 * Server-side base for binder stubs. The constructor registers this object as the local interface
 * for the descriptor. onTransact hands system codes to Binder. For call codes it first checks the
 * interface token, then passes the call to dispatchTransact, which subclasses override to decode
 * their own codes.
 */
package com.google.android.gms.internal.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseStub extends Binder implements IInterface {
    private static StubHook sStubHook;

    protected BaseStub(String interfaceName) {
        attachInterface(this,interfaceName);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * The default recognises no code. Returning false tells the binder framework the transaction
     * was not handled.
     */
    protected boolean dispatchTransact(int transactionId, Parcel dataIn, Parcel replyOut, int flags) throws RemoteException {
        return false;
    }

    @Override
    public boolean onTransact(int transactionId, Parcel dataIn, Parcel replyOut, int flags) throws RemoteException {
        boolean handled;
        // Codes above the last call transaction are system transactions handled by Binder
        if (transactionId > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(transactionId, dataIn, replyOut, flags);
        } else {
            dataIn.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }

        // A system code that super did not handle still falls through to dispatchTransact.
        return handled ? true : this.dispatchTransact(transactionId, dataIn, replyOut, flags);
    }
}
