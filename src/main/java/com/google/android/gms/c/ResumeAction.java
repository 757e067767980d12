/*
 * The queued form of onResume, replayed last among the lifecycle steps.
 */
package com.google.android.gms.c;

import com.google.android.gms.dynamic.LifecycleDelegate;

final class ResumeAction implements DeferredLifecycleHelper.PendingAction {
    private final DeferredLifecycleHelper helper;

    ResumeAction(DeferredLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run(LifecycleDelegate lifecycleDelegate) {
        // The argument is ignored; the helper's delegate receives the call.
        this.helper.delegate.onResume();
    }

    @Override
    public final int getState() {
        // State 5: dropped by onPause or any later teardown.
        return 5;
    }
}
