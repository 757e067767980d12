package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * z implements this remotely, sending p as transaction 3 and q as 16.
 */
public interface i extends IInterface {
    void p(boolean enabled) throws RemoteException;

    void q(boolean enabled) throws RemoteException;
}
