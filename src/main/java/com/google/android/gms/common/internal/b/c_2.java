package com.google.android.gms.common.internal.b;

import android.content.Context;
import android.os.Looper;

final class c_2 extends com.google.android.gms.common.api.a_2.a_3 {
  /**
   * Builds the j client for WH; the options object argument is not used.
   */
  @Override
  public final com.google.android.gms.common.api.a_2.f do__2(Context context, Looper looper,
      com.google.android.gms.common.internal.e_2 settings, Object object,
      com.google.android.gms.common.api.f.b_2 callbacks,
      com.google.android.gms.common.api.f.c_2 connectFailedListener) {
    return new j(context, looper, settings, callbacks, connectFailedListener);
  }
}
