package com.google.android.gms.internal.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class r extends Binder implements IInterface {
    private static aa aJN;

    protected r(String interfaceName) {
        attachInterface(this,interfaceName);
    }

    @Override
    public IBinder asBinder() {
        return (IBinder)this;
    }

    protected boolean do__3(int transactionId, Parcel dataIn, Parcel replyOut, int flags) throws RemoteException {
        return false;
    }

    @Override
    public boolean onTransact(int transactionId, Parcel dataIn, Parcel replyOut, int flags) throws RemoteException {
        boolean handled;
        // Codes above the last call transaction are system transactions handled by Binder
        if (transactionId > 16777215) {
            handled = super.onTransact(transactionId, dataIn, replyOut, flags);
        } else {
            dataIn.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }

        return handled ? true : this.do__3(transactionId, dataIn, replyOut, flags);
    }
}
