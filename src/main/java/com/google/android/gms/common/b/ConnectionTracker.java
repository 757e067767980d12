/*
 * Keeps one shared ConnectionTracker, created lazily with double-checked locking, and passes
 * service binds and unbinds to the Context. The five-argument bindService refuses the bind when
 * the intent names a component whose package the ClientLibraryUtils.zzc check flags. In every
 * other case it returns the result of Context.bindService. The four-argument form fills in the
 * context's class name and delegates to it.
 */
package com.google.android.gms.common.b;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.ClientLibraryUtils;

import java.util.Collections;
import java.util.List;

public class ConnectionTracker {
  private static final Object lock = new Object();
  /**
   * volatile lets the unlocked first read in getInstance see a fully built object once another
   * thread has published it.
   */
  private static volatile ConnectionTracker instance;
  private static boolean agP = false;

  private final List<String> agQ = Collections.EMPTY_LIST;
  private final List<String> agR = Collections.EMPTY_LIST;
  private final List<String> agS = Collections.EMPTY_LIST;
  private final List<String> agT = Collections.EMPTY_LIST;

  public static ConnectionTracker getInstance() {
    if (instance == null) {
      synchronized (lock) {
        // Checked again under the lock because two threads can both pass the outer test before
        // either one creates the instance.
        if (instance == null)
          instance = new ConnectionTracker();
      }
    }
    return instance;
  }

  private ConnectionTracker() {
  }

  public final boolean bindService(Context context, String remoteClassName, Intent intent, ServiceConnection serviceConnection, int flags) {
    // An implicit intent has no component, so the stopped check is skipped and the bind goes
    // straight to the Context.
    ComponentName component = intent.getComponent();

    boolean packageStopped = component != null ? ClientLibraryUtils.zzc(context, component.getPackageName()) : false;// 检查目标服务所在的包是否处于 STOPPED 状态

    if (packageStopped) {
      Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
      return false;
    } else {
      return context.bindService(intent, serviceConnection, flags);
    }
  }

  public boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
    return this.bindService(context, context.getClass().getName(), intent, serviceConnection, flags);
  }

  @SuppressLint({"UntrackedBindService"})
  public void unbindService(Context context, ServiceConnection serviceConnection) {
    context.unbindService(serviceConnection);
  }
}
