package com.google.android.gms.common.internal.b;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class j extends com.google.android.gms.common.internal.i {

  public j(Context context, Looper looper,
      com.google.android.gms.common.internal.e_2 settings,
      com.google.android.gms.common.api.f.b_2 callbacks,
      com.google.android.gms.common.api.f.c_2 connectionFailedListener) {
    // The fixed value 39 goes to the base class together with the caller's settings.
    super(context, looper, 39, settings, callbacks, connectionFailedListener);
  }

  @Override
  protected final String rh() {
    // Must match the descriptor in n and the one queried in do__12, or the local lookup never
    // matches.
    return "com.google.android.gms.common.internal.service.ICommonService";
  }

  @Override
  public final String rg() {
    return "com.google.android.gms.common.service.START";
  }

  @Override
  protected final IInterface do__12(IBinder service) {
    // A null binder yields null instead of a proxy.
    if (service == null) {
      return null;
    }
    // Use the in-process implementation when available, else a binder proxy
    IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
    if (localInterface instanceof m) {
      return (m) localInterface;
    }
    // Remote binder, so calls cross processes through n.
    return new n(service);
  }
}
