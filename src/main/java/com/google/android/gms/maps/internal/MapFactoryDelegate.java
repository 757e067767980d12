package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.c.b_2;
import com.google.android.gms.internal.maps.BitmapDescriptorFactoryDelegate;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

/**
 * Binder interface that hands out the map, Street View, camera update and logger delegates; every
 * call can throw RemoteException.
 */
public interface MapFactoryDelegate extends IInterface {
    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    MapFragmentDelegate getMapFragmentDelegate(b_2 objectWrapper) throws RemoteException;

    BitmapDescriptorFactoryDelegate getMapsLogger() throws RemoteException;

    StreetViewPanoramaFragmentDelegate getStreetViewFragmentDelegate(b_2 objectWrapper) throws RemoteException;

    void initialize(b_2 objectWrapper, int i) throws RemoteException;

    MapViewDelegate newMapViewDelegate(b_2 objectWrapper, GoogleMapOptions googleMapOptions) throws RemoteException;

    StreetViewPanoramaViewDelegate newStreetViewDelegate(b_2 objectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;
}
