package com.google.android.gms.internal.d;

/**
 * Type of the unused static hook field in BaseStub.
 */
public interface StubHook {
}
