package com.google.android.gms.common.internal.b;

import android.os.RemoteException;

final class f extends i {
  /**
   * clearOperationImpl is not kept.
   */
  f(e_2 clearOperationImpl, com.google.android.gms.common.api.f client) {
    super(client);
  }

  /**
   * The client must be a j whose tI() returns an m, or the casts throw; g reports the status back
   * to this call.
   */
  @Override
  protected final void do__7(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
    ((m) ((j) client).tI()).do__2(new g(this));
  }
}
