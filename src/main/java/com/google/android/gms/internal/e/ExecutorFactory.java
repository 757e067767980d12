/*
 * Contract for creating single-thread and scheduled executors; ExecutorFactoryHolder returns the
 * implementation currently in use.
 */
package com.google.android.gms.internal.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Builds executors whose threads come from the given factory.
 */
public interface ExecutorFactory {
    /**
     * The returned service runs its tasks on threads made by threadFactory.
     */
    ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int timeOutMs);

    ScheduledExecutorService newScheduledThreadPool(int corePoolSize, ThreadFactory threadFactory, int maxPoolSize);
}
