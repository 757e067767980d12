/*
 * Lists the map operations a client invokes on a map that may live in another process, which is
 * why every method can throw RemoteException. Listener setters take IInterface callbacks, such as
 * CameraMoveListener, whose stubs receive the calls coming back. The add methods take option
 * objects and return delegates for the new circle, marker, polygon or polyline. getUiSettings and
 * getProjectionDelegate return further delegates, so a caller holding a GoogleMapDelegate can
 * reach settings and projection without a separate connection.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;
import com.google.android.gms.internal.maps.CircleDelegate;
import com.google.android.gms.internal.maps.MarkerDelegate;
import com.google.android.gms.internal.maps.PolygonDelegate;
import com.google.android.gms.internal.maps.PolylineDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Handed to map-ready callbacks by MapReadyCallbackStub, either as the local object or wrapped in
 * GoogleMapProxy.
 */
public interface GoogleMapDelegate extends IInterface {
    void setMyLocationEnabled(boolean z) throws RemoteException;

    void setMaxZoomPreference(float f) throws RemoteException;

    void setMapType(int i) throws RemoteException;

    void setMinZoomPreference(float f) throws RemoteException;

    void clear() throws RemoteException;

    /**
     * Each listener setter takes its own callback interface, so listeners cannot be mixed up
     * across events.
     */
    void setOnCameraChangeListener(CameraChangeListener cameraChangeListener) throws RemoteException;

    void setOnCameraIdleListener(CameraIdleListener cameraIdleListener) throws RemoteException;

    void setOnCameraMoveListener(CameraMoveListener cameraMoveListener) throws RemoteException;

    void setOnCameraMoveStartedListener(CameraMoveStartedListener cameraMoveStartedListener) throws RemoteException;

    void setOnMapClickListener(MapClickListener mapClickListener) throws RemoteException;

    void setOnMarkerClickListener(MarkerClickListener markerClickListener) throws RemoteException;

    /**
     * Each add method takes an options object and returns a delegate for the one object it
     * created.
     */
    CircleDelegate addCircle(CircleOptions circleOptions) throws RemoteException;

    MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;

    PolygonDelegate addPolygon(PolygonOptions polygonOptions) throws RemoteException;

    PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException;

    /**
     * The adapter is passed wrapped in an IObjectWrapper rather than as a typed callback
     * interface.
     */
    void setInfoWindowAdapter(IObjectWrapper objectWrapper) throws RemoteException;

    boolean setTrafficEnabled(boolean z) throws RemoteException;

    void setIndoorEnabled(boolean z) throws RemoteException;

    /**
     * Returns the camera position as a CameraPosition value.
     */
    CameraPosition getCameraPosition() throws RemoteException;

    /**
     * Returns a UiSettingsDelegate, for which UiSettingsDelegateProxy is the proxy sending p and q as codes 3 and 16.
     */
    UiSettingsDelegate getUiSettings() throws RemoteException;

    /**
     * Returns a ProjectionDelegate, for which ProjectionDelegateProxy is the proxy that implements
     * getVisibleRegion.
     */
    ProjectionDelegate getProjectionDelegate() throws RemoteException;
}
