/*
 * Resolves a raw IBinder to a BitmapDescriptorFactoryDelegate. It prefers an in-process
 * implementation and otherwise wraps the binder in a proxy.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryDelegateStub extends RemoteStub implements BitmapDescriptorFactoryDelegate {
    public static BitmapDescriptorFactoryDelegate asInterface(IBinder iBinder) {
        // A null binder yields null, not a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        // queryLocalInterface returns an object only for a binder in this process with a matching
        // descriptor, which skips parceling entirely.
        return queryLocalInterface instanceof BitmapDescriptorFactoryDelegate ? (BitmapDescriptorFactoryDelegate) queryLocalInterface : new BitmapDescriptorFactoryDelegateProxy(iBinder);
    }

    protected BitmapDescriptorFactoryDelegateStub() {
        super(null);
    }
}
