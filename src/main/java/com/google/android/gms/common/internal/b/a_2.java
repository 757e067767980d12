package com.google.android.gms.common.internal.b;

public final class a_2 {
  public final static com.google.android.gms.common.api.Api.ClientKey<j> Yc = new com.google.android.gms.common.api.Api.ClientKey<>();

  private final static com.google.android.gms.common.api.Api.AbstractClientBuilder<j, com.google.android.gms.common.api.Api.ApiOptions.NoOptions> agk = new c_2();

  /**
   * API named "Common.API"; its clients come from agk (a c_2) and are looked up under the key Yc.
   */
  public final static com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> WH =
      new com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions>("Common.API", agk, Yc);

  public final static d_2 agl = new e_2();
}
