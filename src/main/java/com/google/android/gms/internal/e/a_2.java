package com.google.android.gms.internal.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Builds executors whose threads come from the given factory.
 */
public interface a_2 {
    ExecutorService do__2(ThreadFactory threadFactory, int timeOutMs);

    ScheduledExecutorService if__2(int corePoolSize, ThreadFactory threadFactory, int maxPoolSize);
}
