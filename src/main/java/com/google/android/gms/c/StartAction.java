/*
 * The queued form of onStart, replayed after create and createView.
 */
package com.google.android.gms.c;

import com.google.android.gms.dynamic.LifecycleDelegate;

final class StartAction implements DeferredLifecycleHelper.PendingAction {
    private final DeferredLifecycleHelper helper;

    StartAction(DeferredLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run(LifecycleDelegate lifecycleDelegate) {
        // The argument is ignored; the helper's delegate receives the call.
        this.helper.delegate.onStart();
    }

    @Override
    public final int getState() {
        // State 4: dropped by onStop or any later teardown.
        return 4;
    }
}
