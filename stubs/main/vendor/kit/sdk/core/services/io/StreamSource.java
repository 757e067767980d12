// Stand-in for the Fabric framework's upload stream source.
package vendor.kit.sdk.core.services.io;

import java.io.InputStream;

public interface StreamSource {
  String getFileName();

  String[] getFileKeys();

  /**
   * @return the byte count, or -1 when unknown
   */
  long getLength();

  InputStream getInputStream();
}
