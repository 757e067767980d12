// Stand-in for the Fabric framework's in-memory value cache.
package kit.core.sdk.base.services.cache;

import android.content.Context;

/**
 * Loads a value once and keeps the first non-null result.
 */
public class ValueCache<T> {
  private T value;

  public synchronized T get(Context context, ContextValueLoader<T> loader) throws Exception {
    if (value == null) {
      value = loader.load(context);
    }
    return value;
  }
}
