package com.google.android.gms.internal.d;

/**
 * Type of the unused static hook field in b_2.
 */
public interface d_2 {
}
