/*
 * Turns a clear request into a ClearCall and queues it on the client.
 */
package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.api.Status;

/**
 * Holds no fields, so one shared instance serves every client.
 */
public final class CommonApiImpl implements CommonApi {
  @Override
  public final com.google.android.gms.common.api.PendingResult<Status> clear(
      com.google.android.gms.common.api.GoogleApiClient client) {
    // Wraps the request in a ClearCall bound to the same client before handing it to
    // client.execute.
    return client.execute(
        new ClearCall(this, client));
  }
}
