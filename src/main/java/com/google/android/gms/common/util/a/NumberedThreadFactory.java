/*
 * Thread factory like NamedThreadFactory, except that each name carries a sequence number from an
 * atomic counter, so concurrent newThread calls get distinct numbers until the counter wraps.
 */
package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads are numbered from 0 in creation order, with one counter shared by all calls.
 */
public class NumberedThreadFactory implements ThreadFactory {
  private final AtomicInteger nextNumber = new AtomicInteger();
  private final ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
  private final String name;
  private final int priority;

  public NumberedThreadFactory(String threadName) {
    this(threadName, 0);
  }

  private NumberedThreadFactory(String threadName, int priority) {
    // A null name fails here, at construction, instead of later when a thread is named.
    this.name = Preconditions.checkNotNull(threadName, "Name must not be null");
    this.priority = priority;
  }

  @Override
  public Thread newThread(Runnable r) {
    // The default factory sets group and daemon status; the name it gives is overwritten below.
    Thread thread = defaultThreadFactory.newThread(new PriorityRunnable(r, 0));
    // The counter wraps to negative after Integer.MAX_VALUE. The builder capacity is the name
    // length plus 13: two brackets and up to 11 characters of an int such as -2147483648. For
    // "pool" that gives 17.
    int number = nextNumber.getAndIncrement();
    // Threads are named "<name>[<sequence number>]"
    thread.setName(new StringBuilder(
        String.valueOf(name).length() + 13).
        append(name).
        append("[").
        append(number).
        append("]").
        toString());
    // Example: with name "pool", the first thread is pool[0] and the third is pool[2].
    return thread;
  }
}
