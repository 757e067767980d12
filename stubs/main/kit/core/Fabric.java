// Stand-in for the Fabric framework host (Fabric.with): attaches and starts the kits; no network.
package kit.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import device.identity.IdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One instance per process. {@link #with} sorts the kits by their dependencies, attaches each to
 * the application context with a shared IdManager and runs them on the host's executor.
 */
public class Fabric {
  private static final Logger logger = new DefaultLogger();
  private static volatile Fabric singleton;

  private final Context context;
  private final List<Kit> kits;
  private final IdManager idManager;
  private final boolean debuggable;
  /**
   * Unbounded daemon threads here; the framework runs its kits on a priority pool sized to the CPU
   * count.
   */
  private final ExecutorService executorService = Executors.newCachedThreadPool(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "Fabric");
      thread.setDaemon(true);
      return thread;
    }
  });

  private Fabric(Context context, Kit[] given) {
    this.context = context;
    // Read from the app's debuggable flag here; the framework takes it from
    // Fabric.Builder.debuggable, which defaults to false.
    this.debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    List<Kit> all = new ArrayList<>();
    addKits(all, Arrays.asList(given));
    Collections.sort(all);
    this.kits = Collections.unmodifiableList(all);
    this.idManager = new IdManager(context, context.getPackageName(), null, kits);
  }

  /**
   * Starts the kits on the first call for an application; later calls return the running instance
   * unchanged. (A process has one application; a host that starts a new one starts anew.)
   */
  public static Fabric with(Context context, Kit... kits) {
    synchronized (Fabric.class) {
      Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      if (singleton == null || singleton.context != appContext) {
        singleton = new Fabric(appContext, kits);
        singleton.start();
      }
      return singleton;
    }
  }

  public static boolean isInitialized() {
    return singleton != null;
  }

  public static Logger getLogger() {
    return logger;
  }

  /**
   * True when the running app is a debuggable build.
   */
  public static boolean isDebuggable() {
    Fabric fabric = singleton;
    return fabric != null && fabric.debuggable;
  }

  public ExecutorService getExecutorService() {
    return executorService;
  }

  private static void addKits(List<Kit> into, Collection<? extends Kit> kits) {
    for (Kit kit : kits) {
      into.add(kit);
      if (kit instanceof KitProvider) {
        addKits(into, ((KitProvider) kit).getKits());
      }
    }
  }

  private void start() {
    for (Kit kit : kits) {
      for (Kit other : kits) {
        if (kit != other && kit.dependsOn(other)) {
          kit.worker.addDependency(other.worker);
        }
      }
      kit.attach(context, this, Callback.NO_OP, idManager);
    }
    for (Kit kit : kits) {
      logger.d("Fabric", "Initializing " + kit.getIdentifier() + " [Version: " + kit.getVersion() + "]");
      kit.initialize();
    }
  }

  /**
   * Writes to logcat under the kit's identifier.
   */
  static class DefaultLogger implements Logger {
    @Override
    public void d(String kitId, String message) {
      // Every message is logged here; the framework's DefaultLogger drops messages below its log
      // level, INFO by default.
      Log.d(kitId, message);
    }

    @Override
    public void v(String kitId, String message) {
      Log.v(kitId, message);
    }

    @Override
    public void i(String kitId, String message) {
      Log.i(kitId, message);
    }

    @Override
    public void w(String kitId, String message) {
      Log.w(kitId, message);
    }

    @Override
    public void w(String kitId, String message, Throwable throwable) {
      Log.w(kitId, message, throwable);
    }

    @Override
    public void e(String kitId, String message) {
      Log.e(kitId, message);
    }

    @Override
    public void e(String kitId, String message, Throwable throwable) {
      Log.e(kitId, message, throwable);
    }

    @Override
    public void d(String kitId, String message, Throwable throwable) {
      Log.d(kitId, message, throwable);
    }

    @Override
    public void log(int priority, String kitId, String message) {
      Log.println(priority, kitId, message);
    }

    @Override
    public boolean isLoggable(String kitId, int priority) {
      return Log.isLoggable(kitId, priority);
    }
  }
}
