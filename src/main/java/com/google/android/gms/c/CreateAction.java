/*
 * The queued form of onCreate that DeferredLifecycleHelper replays once its delegate exists.
 */
package com.google.android.gms.c;

import android.os.Bundle;
import com.google.android.gms.dynamic.LifecycleDelegate;

final class CreateAction implements DeferredLifecycleHelper.PendingAction {
    private final DeferredLifecycleHelper helper;

    private final Bundle savedInstanceState;

    CreateAction(DeferredLifecycleHelper helper, Bundle bundle) {
        this.helper = helper;
        this.savedInstanceState = bundle;
    }

    @Override
    public final void run(LifecycleDelegate lifecycleDelegate) {
        // Calls helper.delegate rather than the argument. This works because PendingActionReplayer
        // sets that field before replaying.
        this.helper.delegate.onCreate(this.savedInstanceState);
    }

    @Override
    public final int getState() {
        // State 1: only onDestroy before the delegate exists drops this action.
        return 1;
    }
}
