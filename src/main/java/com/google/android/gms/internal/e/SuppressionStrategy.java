/*
 * Abstract hook for marking one throwable as suppressed by another; subclasses decide how to
 * attach it.
 */
package com.google.android.gms.internal.e;

/**
 * Strategy for attaching a suppressed throwable to a target throwable.
 */
abstract class SuppressionStrategy {
    private static final Throwable[] EMPTY_THROWABLE_ARRAY = new Throwable[0];

    public abstract void addSuppressed(Throwable target, Throwable suppressed);
}
