/*
 * Process-wide holder that creates one PackageManagerWrapper lazily and hands the same instance to
 * every caller.
 */
package com.google.android.gms.common.c;

import android.content.Context;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;

public class Wrappers {
  /**
   * Created when the class loads, so the instance is never null.
   */
  private static Wrappers instance = new Wrappers();
  private PackageManagerWrapper packageManagerWrapper = null;

  // Lazily creates a single PackageManagerWrapper bound to the application context when available
  private final synchronized PackageManagerWrapper getPackageManagerWrapper(Context context) {
    if (this.packageManagerWrapper == null) {
      // The application context is preferred, and the given context is used only when it has none.
      Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      this.packageManagerWrapper = new PackageManagerWrapper(applicationContext);
    }
    return this.packageManagerWrapper;
  }

  /**
   * Every caller shares one PackageManagerWrapper. Only the first context passed in is used; later ones are ignored.
   */
  public static PackageManagerWrapper packageManager(Context context) {
    return instance.getPackageManagerWrapper(context);
  }
}
