/*
 * Provides a map key that refers to a throwable only weakly and identifies it by reference. The
 * constructor fixes the identity hash and registers the reference with the given queue. Once the
 * throwable is collected, the cleared key shows up on that queue. At that point equals matches it
 * only against itself, so the owner can remove the stale entry using that same key object.
 */
package com.google.android.gms.internal.e;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak key that compares throwables by identity. The map neither keeps them alive nor uses their
 * equals.
 */
final class WeakThrowableKey extends WeakReference<Throwable> {
    private final int identityHashCode;

    public WeakThrowableKey(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        if (throwable == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        // The hash is fixed now, so it stays the same after the referent is cleared.
        this.identityHashCode = System.identityHashCode(throwable);
    }

    public final int hashCode() {
        return this.identityHashCode;
    }

    public final boolean equals(Object o) {
        // Requires the exact class, so instances of a subclass never equal this key.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        // A cleared key, where get() is null, still matches itself. This lets the queued key be
        // removed from the map.
        if (this == o) {
            return true;
        }
        WeakThrowableKey throwableKey = (WeakThrowableKey) o;
        // Both values must match, because identity hashes can collide.
        return this.identityHashCode == throwableKey.identityHashCode && get() == throwableKey.get();
    }
}
