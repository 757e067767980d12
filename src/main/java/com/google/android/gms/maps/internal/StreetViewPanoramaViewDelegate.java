/*
 * Binder interface for a remote Street View panorama view that mirrors the host's lifecycle one
 * call at a time. Every call throws RemoteException when its transaction fails.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;

/**
 * A remote Street View panorama view; StreetViewPanoramaViewDelegateProxy forwards each call as a
 * binder transaction. getView returns the view, getStreetViewPanoramaAsync registers the ready
 * callback.
 */
public interface StreetViewPanoramaViewDelegate extends IInterface {
    void onCreate(Bundle bundle) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    /**
     * The proxy copies saved state back into this same bundle, so callers pass the bundle they
     * want filled.
     */
    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    IObjectWrapper getView() throws RemoteException;

    void getStreetViewPanoramaAsync(StreetViewPanoramaReadyCallback streetViewPanoramaReadyCallback) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
