/*
 * Static registration point for the Common API: its name, client key, client builder and
 * entry-point instance.
 */
package com.google.android.gms.common.internal.b;

public final class Common {
  /**
   * The key under which the client for this API is stored and found again.
   */
  public final static com.google.android.gms.common.api.Api.ClientKey<CommonClient> CLIENT_KEY = new com.google.android.gms.common.api.Api.ClientKey<>();

  /**
   * Builds the CommonClient instances. NoOptions means the API takes no options.
   */
  private final static com.google.android.gms.common.api.Api.AbstractClientBuilder<CommonClient, com.google.android.gms.common.api.Api.ApiOptions.NoOptions> CLIENT_BUILDER = new CommonClientBuilder();

  /**
   * API named "Common.API"; its clients come from CLIENT_BUILDER (a CommonClientBuilder) and are
   * looked up under the key CLIENT_KEY.
   */
  public final static com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> API =
      new com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions>("Common.API", CLIENT_BUILDER, CLIENT_KEY);

  /**
   * One shared instance used by every caller.
   */
  public final static CommonApi COMMON_API = new CommonApiImpl();
}
