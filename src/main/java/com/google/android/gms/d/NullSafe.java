package com.google.android.gms.d;

/**
 * Null-safe equality used by ExperimentTokens.equals.
 */
final class NullSafe {
  static boolean equals(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }
}
