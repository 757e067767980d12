// Stand-in for the Fabric framework's preference store over a named SharedPreferences file.
package io.fabric.sdk.android.services.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStoreImpl implements PreferenceStore {
  private final SharedPreferences preferences;

  public PreferenceStoreImpl(Context context, String name) {
    this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  @Override
  public SharedPreferences get() {
    return preferences;
  }

  @Override
  public SharedPreferences.Editor edit() {
    return preferences.edit();
  }

  /**
   * Writes synchronously.
   */
  @Override
  public boolean save(SharedPreferences.Editor editor) {
    // Commit blocks and its result is returned; the framework's store uses apply on current
    // Android and returns true at once.
    return editor.commit();
  }
}
