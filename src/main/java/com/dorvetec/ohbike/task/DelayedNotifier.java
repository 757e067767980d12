/*
 * Runnable that blocks its thread for two seconds, then calls listener.onDelayFinished unless
 * cancelled is true or listener is null; an interrupt during the sleep skips the call.
 */
package com.dorvetec.ohbike.task;

import com.dorvetec.ohbike.task.callback.Callback;

/**
 * Notifies the listener after two seconds unless it has been cancelled.
 */
public class DelayedNotifier implements Runnable {

    /**
     * Read only once, after the sleep, so setting it any later has no effect.
     */
    public boolean cancelled = false;
    public Callback listener;

    public DelayedNotifier(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            if((!cancelled)&&(listener!=null)) {
                listener.onDelayFinished();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
