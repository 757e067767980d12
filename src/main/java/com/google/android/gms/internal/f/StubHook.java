package com.google.android.gms.internal.f;

/**
 * Type of the unused static hook field in BaseStub.
 */
public interface StubHook {
}
