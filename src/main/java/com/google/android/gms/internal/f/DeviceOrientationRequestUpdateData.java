/*
 * Packages an orientation update for the location service: a request type, an optional
 * DeviceOrientationRequestInternal and two optional binders. The constructor turns the binders
 * into interfaces. The listener goes through zzs.zza, and the callback becomes either a local
 * FusedLocationProviderCallback or a FusedLocationProviderCallbackProxy. writeToParcel turns both
 * back into binders under field ids 1 to 4. LocationManagerClient builds a type 2 instance that
 * holds only a listener binder, and GoogleLocationManagerServiceProxy sends it as transaction 75.
 */
package com.google.android.gms.internal.f;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable update request with a request type, a DeviceOrientationRequestInternal and two
 * binders, which are kept as interfaces.
 */
public final class DeviceOrientationRequestUpdateData extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceOrientationRequestUpdateData> CREATOR = new DeviceOrientationRequestUpdateDataCreator();
    private DeviceOrientationRequestInternal request;
    private com.google.android.gms.location.zzr listener;
    private FusedLocationProviderCallback fusedCallback;
    private int requestType;

    /**
     * Takes raw binders so the creator can pass on exactly what it read. Any of the three object
     * arguments may be null.
     */
    DeviceOrientationRequestUpdateData(int requestType, DeviceOrientationRequestInternal request, IBinder listener, IBinder callback) {
        this.requestType = requestType;
        this.request = request;
        FusedLocationProviderCallback callbackInterface = null;
        // A null binder stays null, and writeToParcel writes null back for it.
        this.listener = listener == null ? null : com.google.android.gms.location.zzs.zza(listener);
        if (callback != null) {
            // A local FusedLocationProviderCallback under this descriptor is used directly.
            // Otherwise the binder is wrapped in a new FusedLocationProviderCallbackProxy.
            IInterface queryLocalInterface = callback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            // When the callback lives in this process, queryLocalInterface returns the stub that
            // BaseStub attached, so calls reach it directly instead of through a binder
            // transaction.
            callbackInterface = queryLocalInterface instanceof FusedLocationProviderCallback ? (FusedLocationProviderCallback) queryLocalInterface : new FusedLocationProviderCallbackProxy(callback);
        }
        this.fusedCallback = callbackInterface;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int start = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 4 must match the ones read in DeviceOrientationRequestUpdateDataCreator.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeInt(parcel, 1, this.requestType);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(parcel, 2, this.request, i, false);
        // Raw binders are written, not the wrappers, so the reader can rebuild them the same way.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(parcel, 3, this.listener == null ? null : this.listener.asBinder(), false);
        // A proxy returns the binder it wraps, and a local stub returns itself, so in both cases
        // the original binder is written.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(parcel, 4, this.fusedCallback != null ? this.fusedCallback.asBinder() : null, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
