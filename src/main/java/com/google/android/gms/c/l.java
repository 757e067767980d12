package com.google.android.gms.c;

import com.google.android.gms.dynamic.LifecycleDelegate;

final class l implements a_2.a_3 {
    private final a_2 ahD;

    l(a_2 delegateFragment) {
        this.ahD = delegateFragment;
    }

    @Override
    public final void do__2(LifecycleDelegate lifecycleDelegate) {
        this.ahD.ahw.onStart();
    }

    @Override
    public final int getState() {
        // State 4: dropped by onStop or any later teardown.
        return 4;
    }
}
