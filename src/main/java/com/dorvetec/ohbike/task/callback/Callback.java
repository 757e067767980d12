/*
 * Single-method callback that DelayedNotifier invokes when its two-second wait ends without
 * cancellation.
 */
package com.dorvetec.ohbike.task.callback;

public interface Callback {
    void onDelayFinished();
}
