package com.google.android.gms.internal.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub base. Subclasses handle incoming calls by overriding if__2.
 */
public class b_2 extends Binder implements IInterface {
    private static d_2 aJo;

    protected b_2(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    public boolean onTransact(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above IBinder.LAST_CALL_TRANSACTION go to Binder's own handling. Lower codes must
        // carry this interface's token, or enforceInterface throws.
        if (what > 16777215) {
            handled = super.onTransact(what, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return if__2(what, data, reply, flags);
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * The default handles nothing. Returning false reports the call as unhandled.
     */
    protected boolean if__2(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
