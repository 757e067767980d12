package com.google.android.gms.common.internal.b;

import android.os.RemoteException;

final class f extends i {
  /**
   * clearOperationImpl is not kept.
   */
  f(e_2 clearOperationImpl, com.google.android.gms.common.api.GoogleApiClient client) {
    super(client);
  }

  /**
   * The client must be a j whose tI() returns an m, or the casts throw; g reports the status back
   * to this call.
   */
  @Override
  protected final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
    ((m) ((j) client).getService()).do__2(new g(this));
  }
}
