package com.google.android.gms.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.LifecycleDelegate;

final class j implements a_2.a_3 {
    private final ViewGroup val$container;

    private final LayoutInflater ahH;
    private final FrameLayout ahG;
    private final a_2 ahD;

    private final Bundle ahF;

    j(a_2 delegateFragment, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.ahD = delegateFragment;
        this.ahG = frameLayout;
        this.ahH = layoutInflater;
        this.val$container = viewGroup;
        this.ahF = bundle;
    }

    @Override
    public final void do__2(LifecycleDelegate lifecycleDelegate) {
        // Removes the availability message added while the delegate was missing, so only the
        // delegate's view remains.
        this.ahG.removeAllViews();
        this.ahG.addView(this.ahD.ahw.onCreateView(this.ahH, this.val$container, this.ahF));
    }

    @Override
    public final int getState() {
        // State 2: dropped by onDestroyView or onDestroy before the delegate exists.
        return 2;
    }
}
