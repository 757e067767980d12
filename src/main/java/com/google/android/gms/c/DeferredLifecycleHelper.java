/*
 * Calls the host makes before the delegate exists become PendingAction objects in a queue, and
 * their bundles are merged into savedState. Teardown calls trim later-stage actions from the tail.
 * When createDelegate delivers a delegate, PendingActionReplayer stores it and replays the queue
 * in order. After that, every lifecycle call goes straight to the delegate.
 */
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
public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    /**
     * Null until PendingActionReplayer sets it. Every method branches on this field.
     */
    T delegate;
    /**
     * Merged copy of the bundles passed while no delegate exists. It is returned by
     * onSaveInstanceState and cleared after replay.
     */
    Bundle savedState;
    /**
     * Created on the first queued call, so it is null before then. Insertion order is lifecycle
     * order.
     */
    LinkedList<PendingAction> pendingActions;
    /**
     * One listener instance is passed to every createDelegate call.
     */
    private final OnDelegateCreatedListener<T> onDelegateCreatedListener = new PendingActionReplayer(this);

    public T getDelegate() {
        return this.delegate;
    }

    // Drops queued actions whose lifecycle state is at or after the given one.
    private final void dropPendingActionsFrom(int i) {
        // Trims from the tail only. Actions are queued in lifecycle order, so the later steps sit
        // at the end.
        while (!this.pendingActions.isEmpty() && this.pendingActions.getLast().getState() >= i) {
            // Example: the queue [create 1, createView 2, start 4, resume 5] with onStop calling
            // this with 4 removes 5, then 4, stops at 2, and leaves [1, 2].
            this.pendingActions.removeLast();
        }
    }

    // Runs the action now if the delegate exists, otherwise queues it and requests the delegate.
    private final void runOrQueue(Bundle bundle, PendingAction pendingAction) {
        // Once the delegate exists, nothing is queued and the bundle is not merged.
        if (this.delegate != null) {
            pendingAction.run(this.delegate);
            return;
        }
        if (this.pendingActions == null) {
            this.pendingActions = new LinkedList();
        }
        // Adding at the tail keeps call order, which the tail-only trim depends on.
        this.pendingActions.add(pendingAction);
        // onStart and onResume pass null, so they add no state.
        if (bundle != null) {
            if (this.savedState == null) {
                // The first bundle is cloned so later putAll calls never write into the caller's
                // bundle.
                this.savedState = (Bundle) bundle.clone();
            } else {
                this.savedState.putAll(bundle);
            }
        }
        // The delegate is requested again on every queued call, not only the first.
        createDelegate(this.onDelegateCreatedListener);
    }

    /**
     * Queues or runs the inflate step. The saved bundle is merged, but attrs is not.
     */
    public void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        runOrQueue(savedInstanceState, new InflateAction(this, activity, attrs, savedInstanceState));
    }

    public void onCreate(Bundle bundle) {
        runOrQueue(bundle, new CreateAction(this, bundle));
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A fresh frame is made on every call and is returned whether or not the delegate is
        // ready.
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        runOrQueue(bundle, new CreateViewAction(this, frameLayout, layoutInflater, viewGroup, bundle));
        // The frame is a placeholder. Until the delegate supplies its view, it shows the
        // availability message.
        if (this.delegate == null) {
            handleGooglePlayUnavailable(frameLayout);
        }
        return frameLayout;
    }

    /**
     * Protected so a subclass can show something else in the frame while waiting.
     */
    protected void handleGooglePlayUnavailable(FrameLayout frameLayout) {
        showGooglePlayUnavailableMessage(frameLayout);
    }

    /**
     * Static, so it can fill any frame, not only one made by this helper.
     */
    public static void showGooglePlayUnavailableMessage(FrameLayout frameLayout) {
        com.google.android.gms.common.GoogleApiAvailability availability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        Context context = frameLayout.getContext();
        // The message text, the button label and the resolution intent all come from this one
        // status code.
        int isGooglePlayServicesAvailable = availability.isGooglePlayServicesAvailable(context);
        String message = ConnectionErrorMessages.getErrorMessage(context, isGooglePlayServicesAvailable);
        String buttonText = ConnectionErrorMessages.getErrorDialogButtonMessage(context, isGooglePlayServicesAvailable);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Wrap-content sizing keeps the message block only as large as its text and button.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(message);
        linearLayout.addView(textView);
        Intent errorResolutionIntent = availability.getErrorResolutionIntent(context, isGooglePlayServicesAvailable, null);
        // A button is added only when the status has a resolution intent.
        if (errorResolutionIntent != null) {
            Button button = new Button(context);
            // The fixed id android.R.id.button1 lets other code look up the button.
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setText(buttonText);
            linearLayout.addView(button);
            button.setOnClickListener(new ResolutionClickListener(context, errorResolutionIntent));
        }
    }

    public void onStart() {
        // No bundle is involved, so only the action is queued.
        runOrQueue(null, new StartAction(this));
    }

    public void onResume() {
        // Like onStart, a resume carries no bundle.
        runOrQueue(null, new ResumeAction(this));
    }

    public void onPause() {
        if (this.delegate != null) {
            this.delegate.onPause();
        } else {
            // Drops a pending resume (state 5) so it never replays after the pause.
            dropPendingActionsFrom(5);
        }
    }

    public void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        } else {
            // Drops pending start and resume (states 4 and up).
            dropPendingActionsFrom(4);
        }
    }

    public void onDestroyView() {
        if (this.delegate != null) {
            this.delegate.onDestroyView();
        } else {
            // Drops pending create-view, start and resume (states 2 and up).
            dropPendingActionsFrom(2);
        }
    }

    public void onDestroy() {
        if (this.delegate != null) {
            this.delegate.onDestroy();
        } else {
            // Drops everything except the inflate action (state 0).
            dropPendingActionsFrom(1);
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(bundle);
        } else if (this.savedState != null) {
            // Example: onCreate with {a:1} and then onCreateView with {b:2}, both before the
            // delegate exists, hands out {a:1, b:2}. For a repeated key, the later bundle's value
            // wins.
            bundle.putAll(this.savedState);
        }
    }

    public void onLowMemory() {
        // Low-memory calls are not queued. Without a delegate they are ignored.
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        }
    }

    /**
     * The subclass must eventually call onDelegateCreated on the listener. It is invoked again for
     * each queued call.
     */
    protected abstract void createDelegate(OnDelegateCreatedListener<T> onDelegateCreatedListener);

    /**
     * Each action captures its call's arguments and replays them against helper.delegate.
     */
    interface PendingAction {
        void run(LifecycleDelegate lifecycleDelegate);

        // Lifecycle step this action belongs to, used to drop queued actions.
        int getState();
    }
}
