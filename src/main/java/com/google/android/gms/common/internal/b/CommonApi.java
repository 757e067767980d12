/*
 * Single-operation API that clears through a given client and returns its status.
 */
package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.api.Status;

/**
 * Entry point exposed as Common.COMMON_API; CommonApiImpl is the implementation.
 */
public interface CommonApi {
  /**
   * The PendingResult delivers the Status once the call completes.
   */
  com.google.android.gms.common.api.PendingResult<Status> clear(
      com.google.android.gms.common.api.GoogleApiClient client);
}
