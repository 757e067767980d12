/*
 * Receiving end of the callback binder: BaseStub first checks the callbacks descriptor on each
 * incoming call, then transaction 1 is unpacked into one int and handed to onResult, which
 * subclasses implement.
 */
package com.google.android.gms.common.internal.b;

import android.os.Parcel;

public abstract class CommonCallbacksStub extends com.google.android.gms.internal.d.BaseStub implements ICommonCallbacks {

  public CommonCallbacksStub() {
    super("com.google.android.gms.common.internal.service.ICommonCallbacks");
  }

  @Override
  protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
    // Transaction 1 delivers a status code
    if (code != 1) {
      // Other transaction codes are not handled here and report false.
      return false;
    }
    // The status int is the only argument in the parcel; BaseStub has already consumed the
    // interface token in front of it.
    onResult(data.readInt());
    // Written before returning true so the caller reads a reply with no exception.
    reply.writeNoException();
    return true;
  }
}
