package com.google.android.gms.internal.f;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * j sends type 1 with a request and callback, and type 2 with only a listener or callback to
 * remove it.
 */
public final class u extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<u> CREATOR = new v();
    private int aJW;
    private s aJX;
    private com.google.android.gms.location.zzx aJY;
    private PendingIntent aJZ;
    private com.google.android.gms.location.zzu aKa;
    private e_2 aKb;

    u(int requestType, s locationRequest, IBinder listenerBinder, PendingIntent pendingIntent, IBinder callbackBinder, IBinder fusedCallbackBinder) {
        e_2 fusedCallback = null;
        this.aJW = requestType;
        this.aJX = locationRequest;
        // The parcel carries raw binders. The constructor turns them back into interfaces on both
        // sides.
        this.aJY = listenerBinder == null ? null : com.google.android.gms.location.zzy.zzc(listenerBinder);
        this.aJZ = pendingIntent;
        this.aKa = callbackBinder == null ? null : com.google.android.gms.location.zzv.zzb(callbackBinder);
        if (fusedCallbackBinder != null && fusedCallbackBinder != null) {
            // An e_2 living in this process is used directly. Otherwise a new g is built around
            // the binder.
            IInterface iInterface = fusedCallbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (iInterface instanceof e_2) {
                fusedCallback = (e_2)iInterface;
            } else {
                fusedCallback = new g(fusedCallbackBinder);
            }
        }

        this.aKb = fusedCallback;
    }

    /**
     * Removal request identified by the callback's binder. It carries no LocationRequest.
     */
    public static u do__2(com.google.android.gms.location.zzu locationCallback, @Nullable e_2 fusedCallback) {
        return new u(2, null, null, null, locationCallback.asBinder(), fusedCallback != null ? fusedCallback.asBinder() : null);
    }

    /**
     * Removal request identified by the listener's binder.
     */
    public static u do__3(com.google.android.gms.location.zzx locationListener, @Nullable e_2 fusedCallback) {
        return new u(2, null, locationListener.asBinder(), null, null, fusedCallback != null ? fusedCallback.asBinder() : null);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(dest);
        // Ids 1 to 6 must match the cases in v.createFromParcel.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeInt(dest, 1, this.aJW);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(dest, 2, this.aJX, flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(dest, 3, this.aJY == null ? null : this.aJY.asBinder(), false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(dest, 4, this.aJZ, flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(dest, 5, this.aKa == null ? null : this.aKa.asBinder(), false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeIBinder(dest, 6, this.aKb != null ? this.aKb.asBinder() : null, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(dest, pos);
    }
}
