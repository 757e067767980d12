/*
 * Remote interface of the common service, with one operation that reports its result through a
 * callback.
 */
package com.google.android.gms.common.internal.b;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The common service that CommonClient connects to; CommonServiceProxy sends clear as
 * transaction 1.
 */
public interface ICommonService extends IInterface {
  void clear(ICommonCallbacks callback) throws RemoteException;
}
