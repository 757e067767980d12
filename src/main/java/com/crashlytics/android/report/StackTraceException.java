/*
 * Captures a throwable's message, class name, trimmed stack trace and, recursively, its whole
 * cause chain as an immutable linked list.
 */
package com.crashlytics.android.report;

class StackTraceException {
  public final String message;
  public final String className;
  public final StackTraceElement[] stackTrace;
  public final StackTraceException cause;

  public StackTraceException(Throwable throwable, StackTraceTrimmer stackTraceTrimmer) {
    message = throwable.getLocalizedMessage();
    className = throwable.getClass().getName();
    stackTrace = stackTraceTrimmer.trim(throwable.getStackTrace());
    Throwable cause = throwable.getCause();
    // Recurses once per cause, trimming every level with the same trimmer.
    this.cause = (cause != null) ? new StackTraceException(cause, stackTraceTrimmer) : null;
  }
}
