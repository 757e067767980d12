package com.google.android.gms.common.internal.b;

public final class a_2 {
  public final static com.google.android.gms.common.api.a_2.g<j> Yc = new com.google.android.gms.common.api.a_2.g<>();

  private final static com.google.android.gms.common.api.a_2.a_3<j, Object> agk = new c_2();

  /**
   * API named "Common.API"; its clients come from agk (a c_2) and are looked up under the key Yc.
   */
  public final static com.google.android.gms.common.api.a_2<Object> WH =
      new com.google.android.gms.common.api.a_2<Object>("Common.API", agk, Yc);

  public final static d_2 agl = new e_2();
}
