package com.google.android.gms.internal.e;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each throwable, weakly and by identity, to the list of throwables it suppresses.
 */
final class i {
    private final ConcurrentHashMap<j, List<Throwable>> aJw = new ConcurrentHashMap(16, 0.75f, 10);
    private final ReferenceQueue<Throwable> aJx = new ReferenceQueue();

    public final List<Throwable> do__2(Throwable source, boolean unused) {
        // Entries whose throwable was collected are dropped first, so the map does not fill with
        // dead keys.
        while (true) {
            Reference poll = this.aJx.poll();
            if (poll == null) {
                break;
            }
            this.aJw.remove(poll);
        }

        // This lookup key has no queue, since it is never stored.
        j throwableKey = new j(source, null);
        List<Throwable> throwables = this.aJw.get(throwableKey);
        if (throwables != null) {
            return throwables;
        }
        Vector vector = new Vector(2);
        // If another thread stored a list first, putIfAbsent returns that list and this one is
        // discarded.
        List<Throwable> aside = this.aJw.putIfAbsent(new j(source, this.aJx), vector);
        return aside == null ? vector : aside;
    }
}
