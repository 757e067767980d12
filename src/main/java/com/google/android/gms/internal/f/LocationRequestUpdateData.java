/*
 * Packs a single location-update call: a request type, an optional LocationRequestInternal, and
 * the listener, PendingIntent, callback and fused callback that identify where results go.
 * Interfaces cannot be written directly, so writeToParcel calls asBinder on each non-null one and
 * the constructor turns the binders back into interfaces. The static factories build removal
 * messages that carry only the identifying binders, while LocationRequestUpdateDataCreator
 * rebuilds instances on the receiving side using the same field ids.
 */
package com.google.android.gms.internal.f;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * LocationManagerClient sends type 1 with a request and callback, and type 2 with only a listener
 * or callback to remove it.
 */
public final class LocationRequestUpdateData extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Parcel readers find LocationRequestUpdateDataCreator through this field.
     */
    public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();
    /**
     * Written as field 1; both removal factories set it to 2.
     */
    private int requestType;
    private LocationRequestInternal request;
    private com.google.android.gms.location.zzx locationListener;
    private PendingIntent pendingIntent;
    private com.google.android.gms.location.zzu locationCallback;
    private FusedLocationProviderCallback fusedCallback;

    /**
     * Takes binders rather than interfaces, so one constructor serves the factories, which call
     * asBinder, and the creator, which reads binders from the parcel; any binder may be null,
     * leaving its field null.
     */
    LocationRequestUpdateData(int requestType, LocationRequestInternal locationRequest, IBinder listenerBinder, PendingIntent pendingIntent, IBinder callbackBinder, IBinder fusedCallbackBinder) {
        // Stays null when no fused binder is given, which writeToParcel then writes as a null
        // binder.
        FusedLocationProviderCallback fusedCallback = null;
        this.requestType = requestType;
        this.request = locationRequest;
        // The parcel carries raw binders. The constructor turns them back into interfaces on both
        // sides.
        this.locationListener = listenerBinder == null ? null : com.google.android.gms.location.zzy.zzc(listenerBinder);
        this.pendingIntent = pendingIntent;
        this.locationCallback = callbackBinder == null ? null : com.google.android.gms.location.zzv.zzb(callbackBinder);
        if (fusedCallbackBinder != null) {
            // A FusedLocationProviderCallback living in this process is used directly. Otherwise a
            // new FusedLocationProviderCallbackProxy is built around the binder.
            IInterface iInterface = fusedCallbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (iInterface instanceof FusedLocationProviderCallback) {
                fusedCallback = (FusedLocationProviderCallback)iInterface;
            } else {
                fusedCallback = new FusedLocationProviderCallbackProxy(fusedCallbackBinder);
            }
        }

        this.fusedCallback = fusedCallback;
    }

    /**
     * Removal request identified by the callback's binder. It carries no LocationRequest.
     */
    public static LocationRequestUpdateData forCallbackRemoval(com.google.android.gms.location.zzu locationCallback, @Nullable FusedLocationProviderCallback fusedCallback) {
        // asBinder is called on locationCallback without a null check, so it must be non-null,
        // while fusedCallback may be null.
        return new LocationRequestUpdateData(2, null, null, null, locationCallback.asBinder(), fusedCallback != null ? fusedCallback.asBinder() : null);
    }

    /**
     * Removal request identified by the listener's binder.
     */
    public static LocationRequestUpdateData forListenerRemoval(com.google.android.gms.location.zzx locationListener, @Nullable FusedLocationProviderCallback fusedCallback) {
        // Same shape as forCallbackRemoval, but the listener's binder goes into field 3 and field
        // 5 stays null.
        return new LocationRequestUpdateData(2, null, locationListener.asBinder(), null, null, fusedCallback != null ? fusedCallback.asBinder() : null);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(dest);
        // Ids 1 to 6 must match the cases in LocationRequestUpdateDataCreator.createFromParcel.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeInt(dest, 1, this.requestType);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(dest, 2, this.request, flags, false);
        // A null interface is written as a null binder, which the creator reads back and the
        // constructor keeps as a null field.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(dest, 3, this.locationListener == null ? null : this.locationListener.asBinder(), false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(dest, 4, this.pendingIntent, flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(dest, 5, this.locationCallback == null ? null : this.locationCallback.asBinder(), false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(dest, 6, this.fusedCallback != null ? this.fusedCallback.asBinder() : null, false);
        // Closes the header opened at pos after the last field so that the recorded size covers
        // fields 1 to 6.
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(dest, pos);
    }
}
