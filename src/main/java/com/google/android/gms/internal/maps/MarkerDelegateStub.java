/*
 * Resolves an IBinder to a MarkerDelegate. It returns null for null, the in-process object when
 * the descriptor matches, and a MarkerDelegateProxy otherwise.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteStub implements MarkerDelegate {
    public static MarkerDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return queryLocalInterface instanceof MarkerDelegate ? (MarkerDelegate) queryLocalInterface : new MarkerDelegateProxy(iBinder);
    }

    protected MarkerDelegateStub() { super(null); }
}
