/*
 * Keeps suppressed-throwable lists without keeping their owners alive: keys are weak references
 * registered with a queue, and each lookup first purges keys whose throwable was collected, then
 * returns the existing list or installs a new one.
 */
package com.google.android.gms.internal.e;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each throwable, weakly and by identity, to the list of throwables it suppresses.
 */
final class SuppressedThrowableMap {
    /**
     * Concurrency level 10 lets several threads update the map at once, and putIfAbsent below
     * keeps list creation free of races.
     */
    private final ConcurrentHashMap<WeakThrowableKey, List<Throwable>> map = new ConcurrentHashMap(16, 0.75f, 10);
    private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue();

    public final List<Throwable> getSuppressed(Throwable source, boolean unused) {
        // Entries whose throwable was collected are dropped first, so the map does not fill with
        // dead keys.
        while (true) {
            Reference poll = this.referenceQueue.poll();
            if (poll == null) {
                break;
            }
            // The polled reference is itself a stored key, so removing it drops the dead entry.
            this.map.remove(poll);
        }

        // This lookup key has no queue, since it is never stored.
        WeakThrowableKey throwableKey = new WeakThrowableKey(source, null);
        List<Throwable> throwables = this.map.get(throwableKey);
        if (throwables != null) {
            return throwables;
        }
        // Capacity 2 and a synchronized Vector, so adds to one list from several threads are
        // serialized.
        Vector vector = new Vector(2);
        // If another thread stored a list first, putIfAbsent returns that list and this one is
        // discarded.
        List<Throwable> aside = this.map.putIfAbsent(new WeakThrowableKey(source, this.referenceQueue), vector);
        return aside == null ? vector : aside;
    }
}
