/*
 * Binder interface for a map projection; its single call returns the visible region or throws
 * RemoteException when the transaction fails.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * ProjectionDelegateProxy implements this remotely, and its getVisibleRegion sends transaction 3
 * with no arguments.
 */
public interface ProjectionDelegate extends IInterface {
    com.google.android.gms.maps.model.VisibleRegion getVisibleRegion() throws RemoteException;
}
