package com.google.android.gms.internal.e;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose dispatch cannot be overridden by subclasses.
 */
public class e_2 extends Handler {
    private static volatile f aJs;

    public e_2() {
    }

    public e_2(Looper looper) {
        super(looper);
    }

    public e_2(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * Final to block overrides. The behaviour stays the plain Handler dispatch.
     */
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
