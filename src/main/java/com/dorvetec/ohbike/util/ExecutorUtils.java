/*
 * Holds one process-wide cached thread pool: runOnCachedThread hands each task to it, which reuses
 * idle threads or starts new ones.
 */
package com.dorvetec.ohbike.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {
    private static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    private static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    public static void runOnCachedThread(Runnable runnable)
    {
        cachedExecutor.execute(runnable);
    }

}
