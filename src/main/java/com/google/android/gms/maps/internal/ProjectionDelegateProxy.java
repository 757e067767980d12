/*
 * Client side of the projection interface. getVisibleRegion sends a request through the binder,
 * reads a VisibleRegion out of the reply and recycles the reply before returning.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ProjectionDelegateProxy extends com.google.android.gms.internal.d.BaseProxy implements ProjectionDelegate {
    /**
     * Package-private, so only code in this package can wrap a binder in this proxy.
     */
    ProjectionDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final com.google.android.gms.maps.model.VisibleRegion getVisibleRegion() throws RemoteException {
        // Sends code 3 with no arguments written, and the reply holds one object parsed by
        // VisibleRegion.CREATOR.
        Parcel reply = transactAndReadException(3, createRequestParcel());
        com.google.android.gms.maps.model.VisibleRegion projection = com.google.android.gms.internal.maps.ParcelUtils.createParcelable(reply,
                com.google.android.gms.maps.model.VisibleRegion.CREATOR);
        // Parsing must finish before recycle, since a recycled parcel goes back to the pool and
        // can be reused.
        reply.recycle();
        return projection;
    }
}
