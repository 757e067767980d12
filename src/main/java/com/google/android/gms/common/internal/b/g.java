package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.api.Status;

final class g extends b_2 {

  private final com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status> agm;

  public g(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status> callback) {
    this.agm = callback;
  }

  /**
   * Wraps the raw int status code in a Status that completes the waiting call.
   */
  @Override
  public final void aQ(int status) {
    agm.setResult(new Status(status));
  }
}
