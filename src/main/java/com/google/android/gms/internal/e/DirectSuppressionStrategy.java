/*
 * Suppression strategy that records the suppressed throwable on the primary throwable itself.
 */
package com.google.android.gms.internal.e;

/**
 * Calls Throwable.addSuppressed directly, which rejects null and self suppression.
 */
final class DirectSuppressionStrategy extends SuppressionStrategy {
    public final void addSuppressed(Throwable throwable, Throwable throwable2) {
        throwable.addSuppressed(throwable2);
    }
}
