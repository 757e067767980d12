/*
 * Declares the binder calls a marker handle supports: comparing identity, getting a remote hash
 * code, removal, and reading its current LatLng position.
 */
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
    boolean isSameDelegate(MarkerDelegate markerDelegate) throws RemoteException;
    int getRemoteHashCode() throws RemoteException;
    void remove() throws RemoteException;
    LatLng getPosition() throws RemoteException;
}
