package com.google.android.gms.common.internal.b;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The common service that j connects to; n sends do__2 as transaction 1.
 */
public interface m extends IInterface {
  void do__2(k callback) throws RemoteException;
}
