// Stand-in for the Crashlytics start-up provider: only its collection check interface is used.
package com.crashlytics.android;

import android.content.Context;

public final class CrashlyticsInitProvider {
  interface CollectionCheck {
    boolean isCollectionEnabled(Context context);
  }

  private CrashlyticsInitProvider() {}
}
