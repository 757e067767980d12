package com.google.android.gms.internal.e;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak key that compares throwables by identity. The map neither keeps them alive nor uses their
 * equals.
 */
final class j extends WeakReference<Throwable> {
    private final int Yi;

    public j(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        if (throwable == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        // The hash is fixed now, so it stays the same after the referent is cleared.
        this.Yi = System.identityHashCode(throwable);
    }

    public final int hashCode() {
        return this.Yi;
    }

    public final boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        // A cleared key, where get() is null, still matches itself. This lets the queued key be
        // removed from the map.
        if (this == o) {
            return true;
        }
        j throwableKey = (j) o;
        // Both values must match, because identity hashes can collide.
        return this.Yi == throwableKey.Yi && get() == throwableKey.get();
    }
}
