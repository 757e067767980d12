package kit.core;

import java.util.Collection;

/**
 * Provides a collection of Kits.
 */
public interface KitProvider {
  
  /**
   * Elements may be any Kit subclass, whatever its result type.
   */
  Collection<? extends Kit> getKits();
}
