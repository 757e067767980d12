// Stand-in for the Fabric framework's value loader used by ValueCache.
package kit.core.sdk.base.services.cache;

import android.content.Context;

public interface ContextValueLoader<T> {
  T load(Context context) throws Exception;
}
