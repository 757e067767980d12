/*
 * Status call that runs the "clear" request on the Common API's service.
 */
package com.google.android.gms.common.internal.b;

import android.os.RemoteException;

final class ClearCall extends CommonStatusMethod {
  /**
   * clearOperationImpl is not kept.
   */
  ClearCall(CommonApiImpl clearOperationImpl, com.google.android.gms.common.api.GoogleApiClient client) {
    // Binds the call to the client that will execute it.
    super(client);
  }

  /**
   * The client must be a CommonClient whose getService() returns an ICommonService, or the casts
   * throw; StatusResultCallbacks reports the status back to this call.
   */
  @Override
  protected final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
    ((ICommonService) ((CommonClient) client).getService()).clear(new StatusResultCallbacks(this));
  }
}
