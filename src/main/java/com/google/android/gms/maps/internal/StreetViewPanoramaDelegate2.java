package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;
import com.google.android.gms.maps.a.t;

/**
 * A remote Street View panorama view; maps.a.y forwards each call as a binder transaction. yW
 * returns the view, do__2 registers the ready callback.
 */
public interface StreetViewPanoramaDelegate2 extends IInterface {
    void onCreate(Bundle bundle) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    IObjectWrapper yW() throws RemoteException;

    void do__2(t streetViewPanoramaReadyCallback) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
