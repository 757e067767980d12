package com.google.android.gms.common.internal.b;

abstract class h<R extends com.google.android.gms.common.api.k>
    extends com.google.android.gms.common.api.internal.c_2.a_2<R, j> {
  /**
   * Every call built from h is tied to the WH API in a_2.
   */
  public h(com.google.android.gms.common.api.f client) {
    super(com.google.android.gms.common.internal.b.a_2.WH, client);
  }
}
