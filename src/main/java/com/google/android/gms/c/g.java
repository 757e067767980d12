package com.google.android.gms.c;

import java.util.Iterator;

final class g implements e_2 {
    private final a_2 ahD;

    g(a_2 delegateFragment) {
        this.ahD = delegateFragment;
    }

    @Override
    public final void if__2(c_2 lifecycleDelegate) {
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
