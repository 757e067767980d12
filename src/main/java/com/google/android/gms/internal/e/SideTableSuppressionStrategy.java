/*
 * Suppression strategy that checks its arguments the way Throwable.addSuppressed does, then
 * appends the suppressed throwable to the list kept for the primary one in a
 * SuppressedThrowableMap.
 */
package com.google.android.gms.internal.e;

/**
 * Keeps suppressed throwables in a side table instead of on the throwable itself.
 */
final class SideTableSuppressionStrategy extends SuppressionStrategy {
    /**
     * One map per strategy instance, so lists recorded here can be seen only through this map.
     */
    private final SuppressedThrowableMap suppressedMap = new SuppressedThrowableMap();

    public final void addSuppressed(Throwable throwable, Throwable throwable2) {
        // Same checks as Throwable.addSuppressed: no self suppression and no null.
        if (throwable2 == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", throwable2);
        } else if (throwable2 == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        } else {
            // The list is a Vector, so concurrent adds for the same primary throwable are
            // serialized.
            this.suppressedMap.getSuppressed(throwable, true).add(throwable2);
        }
    }
}
