package com.google.android.gms.internal.e;

/**
 * Strategy for attaching a suppressed throwable to a target throwable.
 */
abstract class h {
    private static final Throwable[] aJv = new Throwable[0];

    public abstract void do__2(Throwable target, Throwable suppressed);
}
