/*
 * Handler subclass that can still be extended through handleMessage or a Callback, while its final
 * dispatchMessage keeps message routing identical to the platform Handler.
 */
package com.google.android.gms.internal.d;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose dispatch cannot be overridden by subclasses.
 */
public class FinalDispatchHandler extends Handler {
    private static volatile HandlerHook sHandlerHook;

    /**
     * With no looper given, the base Handler binds to the calling thread's looper and fails if
     * that thread has none.
     */
    public FinalDispatchHandler() {
    }

    public FinalDispatchHandler(Looper looper) {
        super(looper);
    }

    public FinalDispatchHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * Final to block overrides. The behaviour stays the plain Handler dispatch.
     */
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
