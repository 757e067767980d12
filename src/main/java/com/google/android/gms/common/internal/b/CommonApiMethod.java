/*
 * Base for calls made against the common service: each call object is bound to Common.API and runs
 * on a CommonClient, producing a result of type R.
 */
package com.google.android.gms.common.internal.b;

abstract class CommonApiMethod<R extends com.google.android.gms.common.api.Result>
    extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, CommonClient> {
  /**
   * Every call built from CommonApiMethod is tied to Common.API.
   */
  public CommonApiMethod(com.google.android.gms.common.api.GoogleApiClient client) {
    super(Common.API, client);
  }
}
