/*
 * Binder interface for a remote map view. Lifecycle calls are forwarded one for one, and
 * getMapDelegate returns an IObjectWrapper. getMapAsync hands over a MapReadyCallback, whose
 * onMapReady delivers the map later. Every call throws RemoteException when its binder transaction
 * fails.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;

/**
 * A remote map view; MapViewProxy forwards each call as a binder transaction.
 */
public interface MapViewDelegate extends IInterface {
    void onCreate(Bundle bundle) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    IObjectWrapper getMapDelegate() throws RemoteException;

    void getMapAsync(MapReadyCallback mapReadyCallback) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
