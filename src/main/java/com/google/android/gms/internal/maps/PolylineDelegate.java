/*
 * Declares the binder calls a polyline handle supports: comparing identity, toggling clickability,
 * getting a remote hash code, and removal.
 */
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface PolylineDelegate extends IInterface {
    boolean isSameDelegate(PolylineDelegate polylineDelegate) throws RemoteException;
    void setClickable(boolean OnRemoteBoolean) throws RemoteException;
    int getRemoteHashCode() throws RemoteException;
    void remove() throws RemoteException;
}
