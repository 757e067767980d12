package com.google.android.gms.c;

import android.app.Activity;
import android.os.Bundle;
import com.google.android.gms.dynamic.LifecycleDelegate;

final class h implements a_2.a_3 {
    private final Activity val$activity;

    private final Bundle ahE;
    private final a_2 ahD;
    private final Bundle ahF;

    h(a_2 delegateFragment, Activity activity, Bundle bundle, Bundle bundle2) {
        this.ahD = delegateFragment;
        this.val$activity = activity;
        this.ahE = bundle;
        this.ahF = bundle2;
    }

    @Override
    public final void do__2(LifecycleDelegate lifecycleDelegate) {
        this.ahD.ahw.onInflate(this.val$activity, this.ahE, this.ahF);
    }

    @Override
    public final int getState() {
        // State 0 is below every trim threshold used (the lowest is 1), so aU never drops this
        // action.
        return 0;
    }
}
