// Stand-in for the Fabric framework's event file sender interface.
package io.fabric.sdk.android.services.events;

import java.io.File;
import java.util.List;

public interface FilesSender {
  /**
   * @return true when the files were delivered and may be deleted
   */
  boolean send(List<File> files);
}
