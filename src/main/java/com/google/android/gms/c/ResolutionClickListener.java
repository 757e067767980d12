/*
 * Click handler of the resolution button that starts the stored intent from the frame's context.
 */
package com.google.android.gms.c;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Click listener of the resolve button that DeferredLifecycleHelper.showGooglePlayUnavailableMessage
 * adds: starts the error resolution intent.
 */
final class ResolutionClickListener implements View.OnClickListener {
    private final Context context;
    private final Intent intent;

    ResolutionClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The context is the frame's context, captured when the button was built.
            this.context.startActivity(this.intent);
        } catch (ActivityNotFoundException e) {
            // A missing target activity is only logged, and the click has no other effect.
            Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
        }
    }
}
