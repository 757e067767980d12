/*
 * Receives camera-change callbacks that arrive over a binder, decodes the CameraPosition carried
 * by transaction 1, and passes it to the subclass's onCameraChange.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.internal.f.BaseStub;
import com.google.android.gms.internal.maps.ParcelUtils;
import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraChangeListenerStub extends BaseStub implements CameraChangeListener {
    public CameraChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    // Handles incoming binder transactions; code 1 delivers the new camera position.
    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any code other than 1 returns false, which tells the caller that this stub did not
        // handle the transaction.
        if (i != 1) {
            return false;
        }
        onCameraChange(ParcelUtils.createParcelable(parcel, CameraPosition.CREATOR));
        // The empty no-exception reply is written only after onCameraChange returns.
        parcel2.writeNoException();
        return true;
    }
}
