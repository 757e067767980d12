// Stand-in for the Fabric framework's preference store interface.
package io.fabric.sdk.android.services.persistence;

import android.content.SharedPreferences;

public interface PreferenceStore {
  SharedPreferences get();

  SharedPreferences.Editor edit();

  boolean save(SharedPreferences.Editor editor);
}
