// Stand-in for the Crashlytics core's stack trace trimmer.
package com.crashlytics.android.report;

import java.util.Arrays;

/**
 * Keeps at most maxDepth frames, the innermost ones.
 */
class StackTraceTrimmer {
  private final int maxDepth;

  StackTraceTrimmer(int maxDepth) {
    this.maxDepth = maxDepth;
  }

  StackTraceElement[] trim(StackTraceElement[] stackTrace) {
    return stackTrace.length <= maxDepth ? stackTrace : Arrays.copyOf(stackTrace, maxDepth);
  }
}
