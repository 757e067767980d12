package com.google.android.gms.c;

import com.google.android.gms.dynamic.LifecycleDelegate;

final class m implements a_2.a_3 {
    private final a_2 ahD;

    m(a_2 delegateFragment) {
        this.ahD = delegateFragment;
    }

    @Override
    public final void do__2(LifecycleDelegate lifecycleDelegate) {
        this.ahD.ahw.onResume();
    }

    @Override
    public final int getState() {
        // State 5: dropped by onPause or any later teardown.
        return 5;
    }
}
