package com.google.android.gms.internal.e;

/**
 * Keeps suppressed throwables in a side table instead of on the throwable itself.
 */
final class k extends h {
    private final i aJy = new i();

    public final void do__2(Throwable throwable, Throwable throwable2) {
        // Same checks as Throwable.addSuppressed: no self suppression and no null.
        if (throwable2 == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", throwable2);
        } else if (throwable2 == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        } else {
            this.aJy.do__2(throwable, true).add(throwable2);
        }
    }
}
