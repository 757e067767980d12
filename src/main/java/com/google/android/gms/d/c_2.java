package com.google.android.gms.d;

/**
 * One of the four a_2.a_3 constants of a_2; nothing calls them.
 */
final class c_2 implements a_2.a_3 {
}
