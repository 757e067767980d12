package com.google.android.gms.c;

import android.os.Bundle;
import com.google.android.gms.dynamic.LifecycleDelegate;

final class i implements a_2.a_3 {
    private final a_2 ahD;

    private final Bundle ahF;

    i(a_2 delegateFragment, Bundle bundle) {
        this.ahD = delegateFragment;
        this.ahF = bundle;
    }

    @Override
    public final void do__2(LifecycleDelegate lifecycleDelegate) {
        this.ahD.ahw.onCreate(this.ahF);
    }

    @Override
    public final int getState() {
        // State 1: only onDestroy before the delegate exists drops this action.
        return 1;
    }
}
