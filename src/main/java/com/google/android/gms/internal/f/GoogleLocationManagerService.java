/*
 * Declares the four service calls this client uses. Every call except getLastLocation declares
 * RemoteException.
 */
package com.google.android.gms.internal.f;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Location service calls. GoogleLocationManagerServiceProxy sends each one as a binder transaction.
 */
public interface GoogleLocationManagerService extends IInterface {
    /**
     * Blocking. Through the proxy, failures surface unchecked rather than as a declared
     * RemoteException.
     */
    Location getLastLocation(String str);

    void updateDeviceOrientationRequest(DeviceOrientationRequestUpdateData locationUpdateRequest) throws RemoteException;

    void updateLocationRequest(LocationRequestUpdateData locationUpdateRequest2) throws RemoteException;

    void setMockMode(boolean z) throws RemoteException;
}
