package com.google.android.gms.c;

import java.util.Iterator;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

final class g implements OnDelegateCreatedListener {
    private final a_2 ahD;

    g(a_2 delegateFragment) {
        this.ahD = delegateFragment;
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        // Set before replaying, since queued actions call ahD.ahw rather than their argument.
        this.ahD.ahw = lifecycleDelegate;
        Iterator it = this.ahD.ahy.iterator();
        while (it.hasNext()) {
            ((a_2.a_3) it.next()).do__2(this.ahD.ahw);
        }
        // The queue and pending bundle are cleared after replay, so nothing runs twice.
        this.ahD.ahy.clear();
        this.ahD.ahx = null;
    }
}
