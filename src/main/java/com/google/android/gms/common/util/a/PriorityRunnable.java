package com.google.android.gms.common.util.a;

final class d_2 implements Runnable {
  private final Runnable ahk;
  private final int priority;

  public d_2(Runnable delegate, int priority) {
    this.ahk = delegate;
    this.priority = priority;
  }

  @Override
  public final void run() {
    // With no thread id given, the priority applies to the running thread and stays in effect for
    // anything it runs later.
    android.os.Process.setThreadPriority(priority);
    ahk.run();
  }
}
