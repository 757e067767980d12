/*
 * Pairs a connection check with typed access to a service interface T.
 */
package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * LocationManagerClient calls checkConnected before fetching the interface with getService.
 */
public abstract interface ServiceBroker<T extends IInterface> {
    public abstract void checkConnected();
    public abstract T getService();
}
