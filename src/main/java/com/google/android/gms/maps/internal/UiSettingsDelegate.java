/*
 * Binder interface for UI settings with two boolean setters, p and q; failed transactions throw
 * RemoteException.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * UiSettingsDelegateProxy implements this remotely, sending p as transaction 3 and q as 16.
 */
public interface UiSettingsDelegate extends IInterface {
    void p(boolean enabled) throws RemoteException;

    void q(boolean enabled) throws RemoteException;
}
