package com.google.android.gms.internal.f;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable update request with a version, an ad and two binders, which are kept as interfaces.
 */
public final class af extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<af> CREATOR = new ag();
    private ad aKg;
    private com.google.android.gms.location.zzr aKh;
    private e_2 aKb;
    private int aJW;

    af(int versionCode, ad locationRequest, IBinder listener, IBinder callback) {
        this.aJW = versionCode;
        this.aKg = locationRequest;
        e_2 callbackInterface = null;
        // A null binder stays null, and writeToParcel writes null back for it.
        this.aKh = listener == null ? null : com.google.android.gms.location.zzs.zza(listener);
        if (!(callback == null || callback == null)) {
            // A local e_2 under this descriptor is used directly. Otherwise the binder is wrapped
            // in a new g.
            IInterface queryLocalInterface = callback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            callbackInterface = queryLocalInterface instanceof e_2 ? (e_2) queryLocalInterface : new g(callback);
        }
        this.aKb = callbackInterface;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int start = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 4 must match the ones read in ag.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeInt(parcel, 1, this.aJW);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(parcel, 2, this.aKg, i, false);
        // Raw binders are written, not the wrappers, so the reader can rebuild them the same way.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(parcel, 3, this.aKh == null ? null : this.aKh.asBinder(), false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(parcel, 4, this.aKb != null ? this.aKb.asBinder() : null, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
