package com.google.android.gms.common.internal.b;

/**
 * Base callback whose aQ ignores the status; subclasses override aQ to react to it.
 */
public class b_2 extends l {
  @Override
  public void aQ(int status) {
  }
}
