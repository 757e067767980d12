/*
 * The queued form of onInflate, holding the activity, the attribute bundle and the saved state
 * until the delegate arrives.
 */
package com.google.android.gms.c;

import android.app.Activity;
import android.os.Bundle;
import com.google.android.gms.dynamic.LifecycleDelegate;

final class InflateAction implements DeferredLifecycleHelper.PendingAction {
    private final Activity activity;

    /**
     * Only savedInstanceState is merged into the helper's savedState; attrs reaches the delegate
     * only through this action.
     */
    private final Bundle attrs;
    private final DeferredLifecycleHelper helper;
    private final Bundle savedInstanceState;

    InflateAction(DeferredLifecycleHelper helper, Activity activity, Bundle attrs, Bundle savedInstanceState) {
        this.helper = helper;
        this.activity = activity;
        this.attrs = attrs;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final void run(LifecycleDelegate lifecycleDelegate) {
        // Like the other actions, this reads helper.delegate, which the replayer sets before
        // calling run.
        this.helper.delegate.onInflate(this.activity, this.attrs, this.savedInstanceState);
    }

    @Override
    public final int getState() {
        // State 0 is below every trim threshold used (the lowest is 1), so dropPendingActionsFrom
        // never drops this action.
        return 0;
    }
}
