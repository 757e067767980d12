/*
 * Server-side binder base. Incoming codes above LAST_CALL_TRANSACTION go to the Binder framework
 * handling. Other codes have their interface token checked and are then handed to
 * dispatchTransact, whose result onTransact returns.
 */
package com.google.android.gms.internal.maps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    private static RemoteHelper sRemoteHelper;

    protected RemoteStub(String str) { attachInterface(this, str); }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean handled;
        // codes above LAST_CALL_TRANSACTION go to the framework, the rest must carry our descriptor
        if (i > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(i, parcel, parcel2, i2);
        } else {
            // enforceInterface throws SecurityException when the caller's token does not match
            // this binder's descriptor, so dispatchTransact never sees a mismatched request.
            parcel.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        return handled ? true : dispatchTransact(i, parcel, parcel2, i2);
    }

    @Override
    public IBinder asBinder() { return this; }

    /**
     * By default this returns false, meaning the code is unhandled. Subclasses override it to
     * decode their own calls.
     */
    protected boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) { return false; }
}
