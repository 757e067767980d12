// Stand-in for the Fabric framework's file location of a kit.
package vendor.kit.sdk.core.services.storage;

import java.io.File;

public interface FileContext {
  File getFilesDir();
}
