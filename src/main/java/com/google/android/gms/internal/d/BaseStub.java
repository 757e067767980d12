/*
 * Base for binder objects that receive calls: onTransact lets Binder handle system transactions,
 * checks the interface token on ordinary ones, and hands everything unhandled to dispatchTransact,
 * which subclasses override to read arguments and write the reply.
 */
package com.google.android.gms.internal.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub base. Subclasses handle incoming calls by overriding dispatchTransact.
 */
public class BaseStub extends Binder implements IInterface {
    private static StubHook sStubHook;

    protected BaseStub(String interfaceDescriptor) {
        // Registers this object under the descriptor, so queryLocalInterface with the same string
        // returns it and in-process callers skip marshalling.
        attachInterface(this, interfaceDescriptor);
    }

    public boolean onTransact(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above IBinder.LAST_CALL_TRANSACTION go to Binder's own handling. Lower codes must
        // carry this interface's token, or enforceInterface throws.
        if (what > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(what, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            // Ordinary calls always fall through to dispatchTransact once the token check passes.
            handled = false;
        }
        if (handled) {
            return true;
        }
        return dispatchTransact(what, data, reply, flags);
    }

    public IBinder asBinder() {
        // The stub is its own binder, so it can be passed across processes directly.
        return this;
    }

    /**
     * The default handles nothing. Returning false reports the call as unhandled.
     */
    protected boolean dispatchTransact(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
