package com.google.android.gms.common.c;

import android.content.Context;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;

public class b_2 {
  private static b_2 aho = new b_2();
  private PackageManagerWrapper ahn = null;

  // Lazily creates a single a_2 bound to the application context when available
  private final synchronized PackageManagerWrapper af(Context context) {
    if (this.ahn == null) {
      Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      this.ahn = new PackageManagerWrapper(applicationContext);
    }
    return this.ahn;
  }

  /**
   * Every caller shares one a_2. Only the first context passed in is used; later ones are ignored.
   */
  public static PackageManagerWrapper ag(Context context) {
    return aho.af(context);
  }
}
