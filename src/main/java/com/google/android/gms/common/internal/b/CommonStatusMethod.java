/*
 * Base for common-service calls whose result is a plain Status, so a failure needs no wrapping and
 * the Status itself is the result.
 */
package com.google.android.gms.common.internal.b;

import com.google.android.gms.common.api.Status;

abstract class CommonStatusMethod extends CommonApiMethod {

  public CommonStatusMethod(com.google.android.gms.common.api.GoogleApiClient client) {
    super(client);
  }

  /**
   * The result built from a bare Status is that same Status.
   */
  @Override
  public com.google.android.gms.common.api.Result createFailedResult(Status status) {
    return status;
  }

}
