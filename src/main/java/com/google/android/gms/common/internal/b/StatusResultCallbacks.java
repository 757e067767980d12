/*
 * Bridges the service callback to a pending API call: the int delivered to onResult becomes a
 * Status and is set on the ResultHolder given at construction.
 */
package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.api.Status;

final class StatusResultCallbacks extends BaseCommonCallbacks {

  /**
   * Set once by the constructor and never replaced, so every onResult call reports to the same
   * holder.
   */
  private final com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status> resultHolder;

  public StatusResultCallbacks(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status> callback) {
    this.resultHolder = callback;
  }

  /**
   * Wraps the raw int status code in a Status that completes the waiting call.
   */
  @Override
  public final void onResult(int status) {
    resultHolder.setResult(new Status(status));
  }
}
