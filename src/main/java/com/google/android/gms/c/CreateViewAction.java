/*
 * The queued form of onCreateView, which later fills the placeholder frame that
 * DeferredLifecycleHelper already returned to the host.
 */
package com.google.android.gms.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.LifecycleDelegate;

final class CreateViewAction implements DeferredLifecycleHelper.PendingAction {
    private final ViewGroup container;

    private final LayoutInflater inflater;
    private final FrameLayout frame;
    private final DeferredLifecycleHelper helper;

    private final Bundle savedInstanceState;

    /**
     * The frame is the same object the host got back from onCreateView, so filling it later
     * updates the view already on screen.
     */
    CreateViewAction(DeferredLifecycleHelper helper, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.helper = helper;
        this.frame = frameLayout;
        this.inflater = layoutInflater;
        this.container = viewGroup;
        this.savedInstanceState = bundle;
    }

    @Override
    public final void run(LifecycleDelegate lifecycleDelegate) {
        // Removes the availability message added while the delegate was missing, so only the
        // delegate's view remains.
        this.frame.removeAllViews();
        // The delegate's view is added with no layout params of its own, so the frame applies its
        // defaults.
        this.frame.addView(this.helper.delegate.onCreateView(this.inflater, this.container, this.savedInstanceState));
    }

    @Override
    public final int getState() {
        // State 2: dropped by onDestroyView or onDestroy before the delegate exists.
        return 2;
    }
}
