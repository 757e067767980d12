/*
 * Thread factory that takes each thread from the default JDK factory, wraps its task in
 * PriorityRunnable, and then replaces the thread's name with the fixed one.
 */
package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Every thread gets the same name, and its task runs at priority 0.
 */
public class NamedThreadFactory implements ThreadFactory {
  /**
   * Supplies the base thread settings, such as group and daemon status; only the name is changed
   * afterwards.
   */
  private final ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
  private final String name;
  private final int priority;

  public NamedThreadFactory(String threadName) {
    this(threadName, 0);
  }

  private NamedThreadFactory(String threadName, int priority) {
    // A null name fails here with the given message, before any thread can be made.
    this.name = Preconditions.checkNotNull(threadName, "Name must not be null");
    this.priority = priority;
  }

  @Override
  public Thread newThread(Runnable r) {
    // PriorityRunnable sets the priority inside the new thread before the task runs.
    Thread thread = defaultThreadFactory.newThread(new PriorityRunnable(r, 0));
    // Overwrites the pool-numbered name that the default factory assigned.
    thread.setName(name);
    return thread;
  }
}
