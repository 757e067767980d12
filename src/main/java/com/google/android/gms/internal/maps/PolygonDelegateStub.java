/*
 * Resolves an IBinder to a PolygonDelegate. It returns null for null, the in-process object when
 * the descriptor matches, and a PolygonDelegateProxy otherwise.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolygonDelegateStub extends RemoteStub implements PolygonDelegate {
    public static PolygonDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
        return queryLocalInterface instanceof PolygonDelegate ? (PolygonDelegate) queryLocalInterface : new PolygonDelegateProxy(iBinder);
    }

    protected PolygonDelegateStub() {
        super(null);
    }
}
