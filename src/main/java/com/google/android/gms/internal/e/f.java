package com.google.android.gms.internal.e;

/**
 * Type of the unused static hook field in e_2.
 */
public interface f {
}
