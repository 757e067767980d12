/*
 * No-op callback base that receives an integer status and discards it unless a subclass overrides
 * onResult.
 */
package com.google.android.gms.common.internal.b;

/**
 * Base callback whose onResult ignores the status; subclasses override onResult to react to it.
 */
public class BaseCommonCallbacks extends CommonCallbacksStub {
  @Override
  public void onResult(int status) {
  }
}
