/*
 * Standard ExecutorFactory: builds java.util.concurrent pools whose threads come from the caller's
 * thread factory, and returns them behind unconfigurable wrappers.
 */
package com.google.android.gms.internal.e;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DefaultExecutorFactory implements ExecutorFactory {
    @NonNull
    public final ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int timeOutMs) {
        // One thread and an unbounded queue, so tasks run one at a time in submit order.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets even the single core thread exit after 60 idle seconds, so an idle executor keeps
        // no thread.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Wrapped so callers cannot cast back and reconfigure the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @NonNull
    public final ScheduledExecutorService newScheduledThreadPool(int corePoolSize, ThreadFactory threadFactory, int maxPoolSize) {
        // Wrapped so the pool cannot be reconfigured through the returned reference.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }
}
