package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * ProjectionDelegateProxy implements this remotely, and its yP sends transaction 3 with no arguments.
 */
public interface ProjectionDelegate extends IInterface {
    com.google.android.gms.maps.model.VisibleRegion yP() throws RemoteException;
}
