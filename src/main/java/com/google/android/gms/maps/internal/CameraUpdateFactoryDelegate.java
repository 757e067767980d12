/*
 * Binder interface whose methods build camera updates and return each one as an opaque
 * IObjectWrapper handle, with every call able to fail with RemoteException.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.c.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface CameraUpdateFactoryDelegate extends IInterface {
    IObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

    IObjectWrapper zoomTo(float f) throws RemoteException;
}
