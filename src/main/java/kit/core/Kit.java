package kit.core;

import android.content.Context;

import device.identity.IdManager;
import kit.concurrency.Dependency;
import kit.concurrency.Requires;

import java.io.File;
import java.util.Collection;

/**
 * The base class for all Fabric kits.
 */

public abstract class Kit<Result> implements Comparable {
  KitWorker<Result> worker;
  Callback<Result> callback;
  Fabric host;
  Context context;
  IdManager idManager;

  final Requires annotation;
  
  public Kit() {
    worker = new KitWorker<Result>(this);
    annotation = getClass().getAnnotation(Requires.class);
  }

  protected boolean shouldExecute() {
    return true;
  }

  /**
   * Override to perform the processing of your Kit.
   *
   * @return the result of processing performed by your Kit.
   */
  protected abstract Result doInBackground();

  /**
   * Override to perform any follow-up processing after {@link #doInBackground()} completes.
   *
   * @param result the result of doInBackground()
   */
  protected void onPostExecute(Result result) {}

  /**
   * Override to perform clean up after the Kit's work was cancelled.
   * 
   * @param result the result of doInBackground()
   */
  protected void onCancelled(Result result) {}

  protected IdManager getIdManager() {
    return idManager;
  }

  public Context getContext() {
    return context;
  }

  public Fabric getHost() {
    return host;
  }

  /**
   * @return the version of the Fabric kit
   */
  public abstract String getVersion();
  
  /**
   * @return unique identifier of the Fabric kit
   */
  public abstract String getIdentifier();
  
  public String getPath(){
    // For example, identifier "abc" gives ".Fabric/abc" where the separator is "/".
    return ".Fabric"+ File.separator + getIdentifier();
  }

  /**
   * Compares Kits for prioritizing lists of Kits.
   */
  @Override
  public int compareTo(Object another) {
    return compareKits((Kit) another);
  }

  /**
   * Sorts Kits based on dependencies - then based on their annotation status. If neither is annotated, then
   * they are assumed to be equivalent.
   */
  public int compareKits(Kit another) {
    // A kit sorts after any kit it depends on. Otherwise annotated kits sort after unannotated
    // ones.
    if (dependsOn(another)) {
      return 1;
    }
    if (another.dependsOn(this)) {
      return -1;
    }
    if (isAnnotated() && !another.isAnnotated()) {
      return 1;
    }
    if (!isAnnotated() && another.isAnnotated()) {
      return -1;
    }

    return 0;
  }

  boolean dependsOn(Kit kit) {
    if (isAnnotated()) {
      for (Class c : annotation.value()) {
        // isAssignableFrom means a subclass of a required class also counts as a dependency.
        if (c.isAssignableFrom(kit.getClass())) {
          return true;
        }
      }
    }

    return false;
  }

  boolean isAnnotated() {
    return annotation != null;
  }

  protected Collection<Dependency> getDependencies() {
    return worker.getDependencies();
  }

  final void initialize() {
    // attach must run first, because host is null until then and this line would throw.
    worker.executeOnExecutor(this.host.getExecutorService(), new Void[]{null});
  }

  void attach(Context context, Fabric fabric, Callback<Result> callback, IdManager idManager) {
    this.host = fabric;
    // The raw context is wrapped so the kit sees its own identifier and path.
    this.context = new KitContext(context, getIdentifier(), getPath());
    this.callback = callback;
    this.idManager = idManager;
  }
}
