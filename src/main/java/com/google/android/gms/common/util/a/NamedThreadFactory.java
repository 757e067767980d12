package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Every thread gets the same name, and its task runs at priority 0.
 */
public class b_2 implements ThreadFactory {
  private final ThreadFactory ahh = Executors.defaultThreadFactory();
  private final String name;
  private final int priority;

  public b_2(String threadName) {
    this(threadName, 0);
  }

  private b_2(String threadName, int priority) {
    this.name = Preconditions.checkNotNull(threadName, "Name must not be null");
    this.priority = priority;
  }

  @Override
  public Thread newThread(Runnable r) {
    // d_2 sets the priority inside the new thread before the task runs.
    Thread thread = ahh.newThread(new d_2(r, 0));
    thread.setName(name);
    return thread;
  }
}
