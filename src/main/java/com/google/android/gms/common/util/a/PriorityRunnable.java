/*
 * Runnable wrapper that sets the priority of whichever thread runs it and then runs the wrapped
 * task on that same thread.
 */
package com.google.android.gms.common.util.a;

final class PriorityRunnable implements Runnable {
  private final Runnable runnable;
  private final int priority;

  public PriorityRunnable(Runnable delegate, int priority) {
    this.runnable = delegate;
    this.priority = priority;
  }

  @Override
  public final void run() {
    // With no thread id given, the priority applies to the running thread and stays in effect for
    // anything it runs later.
    android.os.Process.setThreadPriority(priority);
    // Exceptions from the task propagate unchanged, and the priority change is not undone.
    runnable.run();
  }
}
