package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.api.Status;

/**
 * Entry point exposed as a_2.agl; e_2 is the implementation.
 */
public interface d_2 {
  com.google.android.gms.common.api.PendingResult<Status> if__2(
      com.google.android.gms.common.api.GoogleApiClient client);
}
