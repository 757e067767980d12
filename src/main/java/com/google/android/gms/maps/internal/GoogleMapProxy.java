/*
 * Client-side proxy that turns each GoogleMapDelegate call into a binder transaction against a
 * remote map. Every method builds a request with createRequestParcel, writes its arguments, and
 * sends a fixed transaction code. Calls without a result go through transactVoid, while calls with
 * a result use transactAndReadException, read the reply, and then recycle it. Options objects
 * travel as parcelables, and listeners and adapters as strong binder interfaces. Added polylines,
 * polygons, markers and circles come back as binders that each type's asInterface wraps.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;
import com.google.android.gms.internal.d.BaseProxy;
import com.google.android.gms.internal.maps.ParcelUtils;
import com.google.android.gms.internal.maps.CircleDelegate;
import com.google.android.gms.internal.maps.CircleDelegateStub;
import com.google.android.gms.internal.maps.MarkerDelegate;
import com.google.android.gms.internal.maps.MarkerDelegateStub;
import com.google.android.gms.internal.maps.PolygonDelegate;
import com.google.android.gms.internal.maps.PolygonDelegateStub;
import com.google.android.gms.internal.maps.PolylineDelegate;
import com.google.android.gms.internal.maps.PolylineDelegateStub;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The class declares no fields, so all map state lives on the remote side reached through the
 * binder given to the constructor.
 */
public final class GoogleMapProxy extends BaseProxy implements GoogleMapDelegate {
    public GoogleMapProxy(IBinder iBinder) {
        // The descriptor names the interface that the remote side is expected to implement.
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        // Code 1 takes no arguments, and its reply holds a parcelable CameraPosition that is
        // decoded with that class's CREATOR.
        Parcel reply = transactAndReadException(1, createRequestParcel());
        CameraPosition cameraPosition = ParcelUtils.createParcelable(reply, CameraPosition.CREATOR);
        // The reply is recycled only after the position is read, because recycling returns the
        // parcel to the pool for reuse.
        reply.recycle();
        return cameraPosition;
    }

    @Override
    public final void setInfoWindowAdapter(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel data = createRequestParcel();
        // The adapter is sent as a strong interface so that the remote side can call back into it.
        ParcelUtils.writeStrongInterface(data, objectWrapper);
        transactVoid(4, data);
    }

    @Override
    public final PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, polylineOptions);
        // The reply carries a binder, not data, so the returned object is a live handle to the
        // remote polyline.
        Parcel reply = transactAndReadException(9, data);
        PolylineDelegate asInterface = PolylineDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final PolygonDelegate addPolygon(PolygonOptions polygonOptions) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, polygonOptions);
        // This follows the same pattern as addPolyline, with code 10, and the returned binder is
        // wrapped as a polygon handle.
        Parcel reply = transactAndReadException(10, data);
        PolygonDelegate asInterface = PolygonDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, markerOptions);
        // Code 11 uses the same parcelable-in, binder-out exchange, here for markers.
        Parcel reply = transactAndReadException(11, data);
        MarkerDelegate asInterface = MarkerDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void clear() throws RemoteException {
        // Code 14 sends an empty request and expects no result.
        transactVoid(14, createRequestParcel());
    }

    @Override
    public final void setMapType(int i) throws RemoteException {
        Parcel data = createRequestParcel();
        // The map type is sent as a raw int with no range check, so the remote side decides what
        // each value means.
        data.writeInt(i);
        transactVoid(16, data);
    }

    @Override
    public final boolean setTrafficEnabled(boolean z) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeBoolean(data, z);
        Parcel reply = transactAndReadException(20, data);
        // Unlike the other setters in this proxy, this call reads a boolean result from the reply.
        boolean readBoolean = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override
    public final void setIndoorEnabled(boolean z) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeBoolean(data, z);
        // Code 22 carries only the flag and returns nothing.
        transactVoid(22, data);
    }

    @Override
    public final UiSettingsDelegate getUiSettings() throws RemoteException {
        UiSettingsDelegate uiSettingsDelegate;
        Parcel reply = transactAndReadException(25, createRequestParcel());
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply yields null rather than a proxy.
        if (readStrongBinder == null) {
            uiSettingsDelegate = null;
        } else {
            // When the binder lives in this process, queryLocalInterface returns the local object
            // and no proxy is needed, and any other binder is wrapped in UiSettingsDelegateProxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            if (queryLocalInterface instanceof UiSettingsDelegate) {
                uiSettingsDelegate = (UiSettingsDelegate) queryLocalInterface;
            } else {
                uiSettingsDelegate = new UiSettingsDelegateProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return uiSettingsDelegate;
    }

    @Override
    public final ProjectionDelegate getProjectionDelegate() throws RemoteException {
        ProjectionDelegate projectionDelegate;
        Parcel reply = transactAndReadException(26, createRequestParcel());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            projectionDelegate = null;
        } else {
            // This uses the same local-or-proxy choice as getUiSettings, under the projection
            // descriptor, with ProjectionDelegateProxy as the fallback.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
            if (queryLocalInterface instanceof ProjectionDelegate) {
                projectionDelegate = (ProjectionDelegate) queryLocalInterface;
            } else {
                projectionDelegate = new ProjectionDelegateProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return projectionDelegate;
    }

    @Override
    public final void setOnCameraChangeListener(CameraChangeListener cameraChangeListener) throws RemoteException {
        Parcel data = createRequestParcel();
        // Listeners go as strong interfaces so that the remote map can invoke them, and code 27
        // carries the camera-change listener.
        ParcelUtils.writeStrongInterface(data, cameraChangeListener);
        transactVoid(27, data);
    }

    @Override
    public final void setOnMapClickListener(MapClickListener mapClickListener) throws RemoteException {
        Parcel data = createRequestParcel();
        // The map-click listener goes on code 28.
        ParcelUtils.writeStrongInterface(data, mapClickListener);
        transactVoid(28, data);
    }

    @Override
    public final void setOnMarkerClickListener(MarkerClickListener markerClickListener) throws RemoteException {
        Parcel data = createRequestParcel();
        // The marker-click listener goes on code 30.
        ParcelUtils.writeStrongInterface(data, markerClickListener);
        transactVoid(30, data);
    }

    @Override
    public final CircleDelegate addCircle(CircleOptions circleOptions) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, circleOptions);
        Parcel reply = transactAndReadException(35, data);
        // Circles use code 35, with the same exchange as the other add methods.
        CircleDelegate asInterface = CircleDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void setMyLocationEnabled(boolean z) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeBoolean(data, z);
        // Code 41 carries only the boolean flag.
        transactVoid(41, data);
    }

    @Override
    public final void setMinZoomPreference(float f) throws RemoteException {
        Parcel data = createRequestParcel();
        // The minimum zoom is sent as a float on code 92, and nothing here checks it against the
        // maximum.
        data.writeFloat(f);
        transactVoid(92, data);
    }

    @Override
    public final void setMaxZoomPreference(float f) throws RemoteException {
        Parcel data = createRequestParcel();
        // The maximum zoom uses code 93, and, as with the minimum, no ordering between the two is
        // enforced here.
        data.writeFloat(f);
        transactVoid(93, data);
    }

    @Override
    public final void setOnCameraMoveStartedListener(CameraMoveStartedListener cameraMoveStartedListener) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeStrongInterface(data, cameraMoveStartedListener);
        transactVoid(96, data);
    }

    @Override
    public final void setOnCameraMoveListener(CameraMoveListener cameraMoveListener) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeStrongInterface(data, cameraMoveListener);
        // The move listener is sent on code 97, and the move-started listener on code 96.
        transactVoid(97, data);
    }

    @Override
    public final void setOnCameraIdleListener(CameraIdleListener cameraIdleListener) throws RemoteException {
        Parcel data = createRequestParcel();
        // The idle listener uses code 99.
        ParcelUtils.writeStrongInterface(data, cameraIdleListener);
        transactVoid(99, data);
    }
}
