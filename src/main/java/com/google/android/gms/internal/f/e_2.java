package com.google.android.gms.internal.f;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback that receives a b_2 status result over binder.
 */
public interface e_2 extends IInterface {
    void do__2(b_2 statusResult) throws RemoteException;
}
