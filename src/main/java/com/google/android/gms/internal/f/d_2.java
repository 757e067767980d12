/*
 * Declares a final class with no members that implements c_2 from the location package.
 */
package com.google.android.gms.internal.f;

public final class d_2 implements com.google.android.gms.location.c_2 {
}
