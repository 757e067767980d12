package com.google.android.gms.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.internal.ConnectionErrorMessages;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

import java.util.LinkedList;

/**
 * Hosts a lifecycle delegate that arrives later, replaying calls made before it exists. Queued
 * action states: 0 inflate, 1 create, 2 create view, 4 start, 5 resume.
 */
public abstract class a_2<T extends LifecycleDelegate> {
    T ahw;
    Bundle ahx;
    LinkedList<a_3> ahy;
    private final OnDelegateCreatedListener<T> ahz = new g(this);

    public T uH() {
        return this.ahw;
    }

    // Drops queued actions whose lifecycle state is at or after the given one.
    private final void aU(int i) {
        // Trims from the tail only. Actions are queued in lifecycle order, so the later steps sit
        // at the end.
        while (!this.ahy.isEmpty() && this.ahy.getLast().getState() >= i) {
            this.ahy.removeLast();
        }
    }

    // Runs the action now if the delegate exists, otherwise queues it and requests the delegate.
    private final void do__2(Bundle bundle, a_3 pendingAction) {
        if (this.ahw != null) {
            pendingAction.do__2(this.ahw);
            return;
        }
        if (this.ahy == null) {
            this.ahy = new LinkedList();
        }
        this.ahy.add(pendingAction);
        if (bundle != null) {
            if (this.ahx == null) {
                // The first bundle is cloned so later putAll calls never write into the caller's
                // bundle.
                this.ahx = (Bundle) bundle.clone();
            } else {
                this.ahx.putAll(bundle);
            }
        }
        // The delegate is requested again on every queued call, not only the first.
        do__5(this.ahz);
    }

    public void do__3(Activity activity, Bundle bundle, Bundle bundle2) {
        do__2(bundle2, new h(this, activity, bundle, bundle2));
    }

    public void onCreate(Bundle bundle) {
        do__2(bundle, new i(this, bundle));
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        do__2(bundle, new j(this, frameLayout, layoutInflater, viewGroup, bundle));
        // The frame is a placeholder. Until the delegate supplies its view, it shows the
        // availability message.
        if (this.ahw == null) {
            do__4(frameLayout);
        }
        return frameLayout;
    }

    protected void do__4(FrameLayout frameLayout) {
        if__2(frameLayout);
    }

    public static void if__2(FrameLayout viewState) {
        com.google.android.gms.common.GoogleApiAvailability availability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        Context context = viewState.getContext();
        int isGooglePlayServicesAvailable = availability.isGooglePlayServicesAvailable(context);
        String message = ConnectionErrorMessages.getErrorMessage(context, isGooglePlayServicesAvailable);
        String buttonText = ConnectionErrorMessages.getErrorDialogButtonMessage(context, isGooglePlayServicesAvailable);
        LinearLayout linearLayout = new LinearLayout(viewState.getContext());
        // Orientation 1 is vertical; -2 is WRAP_CONTENT.
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        viewState.addView(linearLayout);
        TextView textView = new TextView(viewState.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(message);
        linearLayout.addView(textView);
        Intent errorResolutionIntent = availability.getErrorResolutionIntent(context, isGooglePlayServicesAvailable, null);
        // A button is added only when the status has a resolution intent.
        if (errorResolutionIntent != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(buttonText);
            linearLayout.addView(button);
            button.setOnClickListener(new k(context, errorResolutionIntent));
        }
    }

    public void onStart() {
        do__2(null, new l(this));
    }

    public void onResume() {
        do__2(null, new m(this));
    }

    public void onPause() {
        if (this.ahw != null) {
            this.ahw.onPause();
        } else {
            // Drops a pending resume (state 5) so it never replays after the pause.
            aU(5);
        }
    }

    public void onStop() {
        if (this.ahw != null) {
            this.ahw.onStop();
        } else {
            // Drops pending start and resume (states 4 and up).
            aU(4);
        }
    }

    public void onDestroyView() {
        if (this.ahw != null) {
            this.ahw.onDestroyView();
        } else {
            // Drops pending create-view, start and resume (states 2 and up).
            aU(2);
        }
    }

    public void onDestroy() {
        if (this.ahw != null) {
            this.ahw.onDestroy();
        } else {
            // Drops everything except the inflate action (state 0).
            aU(1);
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (this.ahw != null) {
            this.ahw.onSaveInstanceState(bundle);
        } else if (this.ahx != null) {
            bundle.putAll(this.ahx);
        }
    }

    public void onLowMemory() {
        // Low-memory calls are not queued. Without a delegate they are ignored.
        if (this.ahw != null) {
            this.ahw.onLowMemory();
        }
    }

    protected abstract void do__5(OnDelegateCreatedListener<T> onDelegateReadyListener);

    interface a_3 {
        void do__2(LifecycleDelegate lifecycleDelegate);

        // Lifecycle step this action belongs to, used to drop queued actions.
        int getState();
    }
}
