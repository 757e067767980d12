package com.google.android.gms.location;

/**
 * The location API type that internal.f.d_2 implements; it declares no members.
 */
public interface c_2 {
}
