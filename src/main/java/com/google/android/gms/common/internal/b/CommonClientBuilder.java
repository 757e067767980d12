/*
 * Factory that Common.API uses to create its client: buildClient passes the context, looper,
 * settings and both connection callbacks straight to a new CommonClient.
 */
package com.google.android.gms.common.internal.b;

import android.content.Context;
import android.os.Looper;

final class CommonClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
  /**
   * Builds the CommonClient for Common.API; the options object argument is not used.
   */
  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
      com.google.android.gms.common.internal.ClientSettings settings, Object object,
      com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
      com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectFailedListener) {
    // A new client is made on every call; nothing is cached or shared between calls.
    return new CommonClient(context, looper, settings, callbacks, connectFailedListener);
  }
}
