package com.google.android.gms.d;

import android.content.Context;
import android.os.Looper;

final class h extends com.google.android.gms.common.api.a_2.a_3 {
  @Override
  public final com.google.android.gms.common.api.a_2.f do__2(Context context, Looper looper,
      com.google.android.gms.common.internal.e_2 settings, Object object,
      com.google.android.gms.common.api.f.b_2 connectionCallbacks,
      com.google.android.gms.common.api.f.c_2 connectionFailedListener) {
    // The options argument is ignored; the client is built from the settings and the two callbacks
    // only.
    return new com.google.android.gms.internal.h.e_2(context, looper, settings, connectionCallbacks, connectionFailedListener);
  }
}
