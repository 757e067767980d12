package com.google.android.gms.d;

/**
 * Null-safe equality used by a_2.equals.
 */
final class j {
  static boolean equals(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }
}
