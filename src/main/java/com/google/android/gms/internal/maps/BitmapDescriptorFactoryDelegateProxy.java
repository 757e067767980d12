/*
 * Client-side proxy that turns fromBitmap into a binder transaction. It sends the bitmap as a
 * Parcelable and reads back a strong binder, which it wraps as an IObjectWrapper.
 */
package com.google.android.gms.internal.maps;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryDelegateProxy extends RemoteProxyBase implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryDelegateProxy(IBinder iBinder) { super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate"); }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        ParcelUtils.writeParcelable(createRequestParcel, bitmap);
        // Code 6 must match the remote side's numbering for fromBitmap. The request parcel is
        // recycled inside transactAndReadException, and any exception written by the remote side
        // is rethrown there.
        Parcel transactAndReadException = transactAndReadException(6, createRequestParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactAndReadException.readStrongBinder());
        // transactAndReadException hands the reply to the caller, so it is recycled here once the
        // binder has been read.
        transactAndReadException.recycle();
        return asInterface;
    }
}
