package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.api.Status;

public final class e_2 implements d_2 {
  @Override
  public final com.google.android.gms.common.api.PendingResult<Status> if__2(
      com.google.android.gms.common.api.GoogleApiClient client) {
    // Wraps the request in an f bound to the same client before handing it to client.for_.
    return client.execute(
        new f(this, client));
  }
}
