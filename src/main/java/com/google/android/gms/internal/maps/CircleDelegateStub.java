/*
 * Resolves an IBinder to a CircleDelegate. It returns null for a null binder, the local object
 * when one is attached in this process, and a CircleDelegateProxy otherwise.
 */
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CircleDelegateStub extends RemoteStub implements CircleDelegate {
    public static CircleDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
        return queryLocalInterface instanceof CircleDelegate ? (CircleDelegate) queryLocalInterface : new CircleDelegateProxy(iBinder);
    }

    protected CircleDelegateStub() { super(null); }
}
