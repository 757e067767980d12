/*
 * Adapts a ConnectedLocationClient to ServiceBroker by passing checkConnected and getService
 * straight through, with getService narrowed to GoogleLocationManagerService.
 */
package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * Forwards both calls to the wrapped ConnectedLocationClient.
 */
final class LocationServiceBroker implements ServiceBroker {
    private final ConnectedLocationClient delegate;

    LocationServiceBroker(ConnectedLocationClient delegate) {
        this.delegate = delegate;
    }

    public final void checkConnected() {
        this.delegate.checkConnected();
    }

    public final IInterface getService() {
        // Throws ClassCastException if the delegate returns anything other than a
        // GoogleLocationManagerService.
        return (GoogleLocationManagerService) this.delegate.getService();
    }
}
