package com.google.android.gms.internal.f;

/**
 * Type of the unused static hook field in r.
 */
public interface aa {
}
