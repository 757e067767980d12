/*
 * Executor that adapts a Looper for code written against java.util.concurrent: execute posts each
 * task as a message, so tasks run one at a time in posting order.
 */
package com.google.android.gms.common.util.a;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.d.FinalDispatchHandler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
  /**
   * A FinalDispatchHandler, so message dispatch stays the plain Handler behaviour.
   */
  private final Handler handler;

  /**
   * Constructs an instance which will execute runnables in the given Looper.
   *
   * @param looper the Looper which will execute runnables
   */
  public HandlerExecutor(Looper looper) {
    // Tasks run on the thread of the given looper.
    handler = new FinalDispatchHandler(looper);
  }

  @Override
  public void execute(@NonNull Runnable command) {
    // Handler.post returns false when the looper is quitting; that result is ignored here, so such
    // a task is silently dropped.
    handler.post(command);
  }
}
