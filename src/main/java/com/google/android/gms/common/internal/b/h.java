package com.google.android.gms.common.internal.b;

abstract class h<R extends com.google.android.gms.common.api.Result>
    extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, j> {
  /**
   * Every call built from h is tied to the WH API in a_2.
   */
  public h(com.google.android.gms.common.api.GoogleApiClient client) {
    super(com.google.android.gms.common.internal.b.a_2.WH, client);
  }
}
