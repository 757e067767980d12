// Stand-in for the Fabric framework's per-kit context.
package kit.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Gives a kit its own files and cache folders under its path, and its own preference files.
 */
class KitContext extends ContextWrapper {
  private final String identifier;
  private final String path;

  KitContext(Context base, String identifier, String path) {
    super(base);
    this.identifier = identifier;
    this.path = path;
  }

  @Override
  public File getFilesDir() {
    return kitDir(super.getFilesDir());
  }

  @Override
  public File getCacheDir() {
    return kitDir(super.getCacheDir());
  }

  @Override
  public SharedPreferences getSharedPreferences(String name, int mode) {
    return super.getSharedPreferences(identifier + ":" + name, mode);
  }

  private File kitDir(File base) {
    File dir = new File(base, path);
    if (!dir.isDirectory() && !dir.mkdirs()) {
      Fabric.getLogger().w("Fabric", "Couldn't create folder " + dir);
    }
    return dir;
  }
}
