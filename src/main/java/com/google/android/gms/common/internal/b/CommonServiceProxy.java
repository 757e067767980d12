/*
 * Client-side proxy for ICommonService: clear puts the interface token and the callback binder
 * into a request and sends it as transaction 1, and the answer later arrives through the
 * callback's onResult.
 */
package com.google.android.gms.common.internal.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CommonServiceProxy extends com.google.android.gms.internal.f.BaseProxy implements ICommonService {

  CommonServiceProxy(IBinder remote) {
    // This descriptor is written first in every request and must equal the one the service stub
    // enforces.
    super(remote, "com.google.android.gms.common.internal.service.ICommonService");
  }

  @Override
  public final void clear(ICommonCallbacks callback) throws RemoteException {
    Parcel data = createRequestParcel();
    // The callback is written into the request parcel, then sent as transaction 1.
    com.google.android.gms.internal.maps.ParcelUtils.writeStrongInterface(data, callback);
    transactOneway(1, data);
  }
}
