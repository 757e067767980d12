/*
 * Static holder for the process-wide ExecutorFactory; getFactory reads the volatile field on every
 * call.
 */
package com.google.android.gms.internal.e;

/**
 * Gives access to the executor factory in use, which defaults to DefaultExecutorFactory.
 */
public final class ExecutorFactoryHolder {
    /**
     * Created once when the class loads and shared by every caller.
     */
    private static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    /**
     * Volatile, so every thread reads the current reference.
     */
    private static volatile ExecutorFactory sFactory = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return sFactory;
    }
}
