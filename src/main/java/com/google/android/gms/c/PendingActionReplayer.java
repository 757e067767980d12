/*
 * Receives the delegate from createDelegate, installs it on the helper and runs the queued
 * lifecycle calls in the order they were made.
 */
package com.google.android.gms.c;

import java.util.Iterator;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

final class PendingActionReplayer implements OnDelegateCreatedListener {
    private final DeferredLifecycleHelper helper;

    PendingActionReplayer(DeferredLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        // Set before replaying, since queued actions call helper.delegate rather than their
        // argument.
        this.helper.delegate = lifecycleDelegate;
        // Iterates from the head, so the replay order is the original call order, for example
        // create, then createView, then start.
        Iterator it = this.helper.pendingActions.iterator();
        while (it.hasNext()) {
            ((DeferredLifecycleHelper.PendingAction) it.next()).run(this.helper.delegate);
        }
        // The queue and pending bundle are cleared after replay, so nothing runs twice.
        this.helper.pendingActions.clear();
        this.helper.savedState = null;
    }
}
