package com.google.android.gms.internal.e;

/**
 * Calls Throwable.addSuppressed directly, which rejects null and self suppression.
 */
final class l extends h {
    public final void do__2(Throwable throwable, Throwable throwable2) {
        throwable.addSuppressed(throwable2);
    }
}
