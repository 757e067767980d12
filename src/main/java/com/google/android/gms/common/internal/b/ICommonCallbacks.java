/*
 * Callback contract through which the common service reports the outcome of a request.
 */
package com.google.android.gms.common.internal.b;

import android.os.IInterface;

public interface ICommonCallbacks extends IInterface {
  /**
   * Receives a raw int status code.
   */
  void onResult(int status);
}
