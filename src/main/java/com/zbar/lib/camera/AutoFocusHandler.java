/*
 * Turns autofocus completions into delayed messages. setHandler arms it with a target handler and
 * a message code, and onAutoFocus posts the result once. The receiver must call setHandler again
 * before the next result is forwarded.
 */
package com.zbar.lib.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands the result of one autofocus to the handler that asked for it, after a pause, so that the
 * handler can ask for the next focus.
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private Handler handler;
    private int messageWhat;

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.handler = autoFocusHandler;
        this.messageWhat = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            // success is boxed into message.obj as a Boolean. For example, setHandler(h, 1)
            // followed by a focus at time t gives h a message with what 1 at t plus 1500 ms.
            Message message = handler.obtainMessage(messageWhat, success);
            handler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
            // Each setHandler call yields at most one message.
            handler = null;
        }
    }
}
