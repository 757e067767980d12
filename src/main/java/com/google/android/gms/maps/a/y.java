package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each lifecycle call uses a fixed transaction code, from onCreate at 2 through onStop at 11,
 * which must match the remote numbering.
 */
public final class y extends com.google.android.gms.internal.d.a_2 implements com.google.android.gms.maps.internal.StreetViewPanoramaDelegate2 {
    y(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel request = ys();
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(request, bundle);
        byte_(2, request);
    }

    @Override
    public final void onResume() throws RemoteException {
        byte_(3, ys());
    }

    @Override
    public final void onPause() throws RemoteException {
        byte_(4, ys());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        byte_(5, ys());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        byte_(6, ys());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel request = ys();
        com.google.android.gms.internal.maps.ParcelUtils.writeParcelable(request, bundle);
        // This uses try_ rather than byte_ because a reply parcel is needed to return the saved
        // state.
        Parcel reply = try_(7, request);
        // A non-zero flag means the remote side returned saved state to copy back into the bundle.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final com.google.android.gms.c.IObjectWrapper yW() throws RemoteException {
        // The reply is read before recycle, since the parcel must not be touched after it is
        // recycled.
        Parcel reply = try_(8, ys());
        com.google.android.gms.c.IObjectWrapper asInterface = com.google.android.gms.c.IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void do__2(t streetViewPanoramaReadyCallback) throws RemoteException {
        Parcel request = ys();
        com.google.android.gms.internal.maps.ParcelUtils.writeStrongInterface(request, streetViewPanoramaReadyCallback);
        byte_(9, request);
    }

    /**
     * onStart and onStop take codes 10 and 11, after yW and do__2, so the codes don't follow
     * lifecycle order.
     */
    @Override
    public final void onStart() throws RemoteException {
        byte_(10, ys());
    }

    @Override
    public final void onStop() throws RemoteException {
        byte_(11, ys());
    }
}
