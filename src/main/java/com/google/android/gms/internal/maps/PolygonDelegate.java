/*
 * Declares the binder calls a polygon handle supports: comparing identity, toggling clickability,
 * getting a remote hash code, and removal.
 */
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface PolygonDelegate extends IInterface {
    boolean isSameDelegate(PolygonDelegate polygonDelegate) throws RemoteException;
    void setClickable(boolean z) throws RemoteException;
    int getRemoteHashCode() throws RemoteException;
    void remove() throws RemoteException;
}
