/*
 * Factory used by an Api to create its client: each buildClient call makes a new PhenotypeClient
 * with the given context, looper and settings, and passes on the connection and failure callbacks
 * so the caller hears whether the connection succeeds.
 */
package com.google.android.gms.d;

import android.content.Context;
import android.os.Looper;

final class PhenotypeClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
      com.google.android.gms.common.internal.ClientSettings settings, Object object,
      com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // The options argument is ignored; the client is built from the settings and the two callbacks
    // only.
    return new com.google.android.gms.internal.phenotype.PhenotypeClient(context, looper, settings, connectionCallbacks, connectionFailedListener);
  }
}
