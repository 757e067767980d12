/*
 * Two-step contract: the connection check comes first, then the service is fetched, in the same
 * order LocationManagerClient follows with its broker.
 */
package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * The connected location client that LocationServiceBroker forwards to: checkConnected checks the
 * connection, getService returns the service interface.
 */
interface ConnectedLocationClient {
    void checkConnected();

    IInterface getService();
}
