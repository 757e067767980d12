// Stand-in for the Fabric framework's kit task: runs a kit's work on the host's executor.
package kit.core;

import android.os.AsyncTask;

import kit.concurrency.Dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Skips the kit when its shouldExecute() is false; otherwise waits for the kits it depends on and
 * runs its doInBackground(), reporting the outcome to the kit and its callback.
 */
class KitWorker<Result> extends AsyncTask<Void, Void, Result> implements Dependency {
  private final Kit<Result> kit;
  private final List<Dependency> dependencies = new ArrayList<>();

  KitWorker(Kit<Result> kit) {
    this.kit = kit;
  }

  Collection<Dependency> getDependencies() {
    return Collections.unmodifiableList(dependencies);
  }

  void addDependency(Dependency dependency) {
    dependencies.add(dependency);
  }

  @Override
  protected void onPreExecute() {
    if (!kit.shouldExecute()) {
      cancel(true);
    }
  }

  @Override
  protected Result doInBackground(Void... params) {
    for (Dependency dependency : dependencies) {
      try {
        ((KitWorker<?>) dependency).get();
      } catch (Exception e) {
        Fabric.getLogger().w("Fabric", "A dependency of " + kit.getIdentifier() + " did not complete: " + e);
      }
    }
    return isCancelled() ? null : kit.doInBackground();
  }

  @Override
  protected void onPostExecute(Result result) {
    kit.onPostExecute(result);
    kit.callback.success(result);
  }

  @Override
  protected void onCancelled(Result result) {
    kit.onCancelled(result);
    kit.callback.failure(new CancellationException(kit.getIdentifier() + " was not executed"));
  }
}
