/*
 * Client for the common service: the base GmsClient binds with the start action and descriptor
 * returned here, then turns the binder it receives into an ICommonService through
 * createServiceInterface. Calls on that interface go either straight to an in-process object or
 * across processes through CommonServiceProxy, and callers cannot tell which path they get.
 */
package com.google.android.gms.common.internal.b;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CommonClient extends com.google.android.gms.common.internal.GmsClient {

  public CommonClient(Context context, Looper looper,
      com.google.android.gms.common.internal.ClientSettings settings,
      com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
      com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // The fixed value 39 goes to the base class together with the caller's settings.
    super(context, looper, 39, settings, callbacks, connectionFailedListener);
  }

  @Override
  protected final String getServiceDescriptor() {
    // Must match the descriptor in CommonServiceProxy and the one queried in
    // createServiceInterface, or the local lookup never matches.
    return "com.google.android.gms.common.internal.service.ICommonService";
  }

  @Override
  public final String getStartServiceAction() {
    // Intent action the base client uses when it binds to the service.
    return "com.google.android.gms.common.service.START";
  }

  @Override
  protected final IInterface createServiceInterface(IBinder service) {
    // A null binder yields null instead of a proxy.
    if (service == null) {
      return null;
    }
    // Use the in-process implementation when available, else a binder proxy
    IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
    if (localInterface instanceof ICommonService) {
      // The cast is safe after the instanceof check, and this path skips all parcel marshalling.
      return (ICommonService) localInterface;
    }
    // Remote binder, so calls cross processes through CommonServiceProxy.
    return new CommonServiceProxy(service);
  }
}
