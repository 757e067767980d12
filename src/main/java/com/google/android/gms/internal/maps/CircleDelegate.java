/*
 * Declares the binder calls a circle handle supports: comparing identity with another circle,
 * getting a remote hash code, and removal.
 */
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface CircleDelegate extends IInterface {
    boolean isSameDelegate(CircleDelegate circleDelegate) throws RemoteException;
    int getRemoteHashCode() throws RemoteException;
    void remove() throws RemoteException;
}
