package com.google.android.gms.common.internal.b;

import android.os.IInterface;

public interface k extends IInterface {
  /**
   * Receives a raw int status code.
   */
  void aQ(int status);
}
