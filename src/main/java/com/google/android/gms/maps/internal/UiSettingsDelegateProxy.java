/*
 * Client side of the UI settings interface. Each setter writes its single boolean through
 * ParcelUtils.writeBoolean and sends it, reading nothing back from the reply.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * p sends transaction 3 and q sends 16, each with one boolean, and both codes must match the
 * remote numbering.
 */
public final class UiSettingsDelegateProxy extends com.google.android.gms.internal.d.BaseProxy implements UiSettingsDelegate {
    /**
     * Package-private, so only code in this package can wrap a binder in this proxy.
     */
    UiSettingsDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void p(boolean isEnabled) throws RemoteException {
        Parcel request = createRequestParcel();
        com.google.android.gms.internal.maps.ParcelUtils.writeBoolean(request, isEnabled);
        transactVoid(3, request);
    }

    @Override
    public final void q(boolean isEnabled) throws RemoteException {
        Parcel request = createRequestParcel();
        com.google.android.gms.internal.maps.ParcelUtils.writeBoolean(request, isEnabled);
        // q has the same layout as p, one boolean and nothing read back, and differs only in its
        // code.
        transactVoid(16, request);
    }
}
