package com.google.android.gms.internal.f;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Location service calls. i sends each one as a binder transaction.
 */
public interface h extends IInterface {
    Location cj(String str);

    void do__2(af locationUpdateRequest) throws RemoteException;

    void do__3(u locationUpdateRequest2) throws RemoteException;

    void interface_(boolean z) throws RemoteException;
}
