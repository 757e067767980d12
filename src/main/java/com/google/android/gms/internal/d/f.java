package com.google.android.gms.internal.d;

/**
 * Type of the unused static hook field in e_2.
 */
public interface f {
}
