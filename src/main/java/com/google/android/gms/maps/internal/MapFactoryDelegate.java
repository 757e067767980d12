/*
 * Binder interface for a factory of the other map delegates: callers pass IObjectWrapper handles,
 * with option objects where needed, and get back delegates for map and street-view views and
 * fragments, plus the camera-update factory.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;
import com.google.android.gms.internal.maps.BitmapDescriptorFactoryDelegate;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface MapFactoryDelegate extends IInterface {
    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    MapFragmentDelegate getMapFragmentDelegate(IObjectWrapper objectWrapper) throws RemoteException;

    BitmapDescriptorFactoryDelegate getMapsLogger() throws RemoteException;

    StreetViewPanoramaFragmentDelegate getStreetViewFragmentDelegate(IObjectWrapper objectWrapper) throws RemoteException;

    void initialize(IObjectWrapper objectWrapper, int i) throws RemoteException;

    /**
     * Both view-creating methods take an options object alongside the wrapper, while the fragment
     * getters take only the wrapper.
     */
    MapViewDelegate newMapViewDelegate(IObjectWrapper objectWrapper, GoogleMapOptions googleMapOptions) throws RemoteException;

    StreetViewPanoramaViewDelegate newStreetViewDelegate(IObjectWrapper objectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;
}
