/*
 * Wraps the single private SharedPreferences file "share_data" with type dispatch. put chooses the
 * editor method from the runtime type of the value, and get chooses the getter from the runtime
 * type of the default. Writes use commit, so they finish on disk before returning.
 */
package com.dorvetec.ohbike.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * Types other than the five handled ones are stored as their toString text, so a Double 1.5
     * becomes "1.5" and must be read back with a String default. A null value reaches toString and
     * throws NullPointerException.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * Reading a key stored under a different type throws ClassCastException. A null or unsupported
     * default returns null without reading anything.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .contains(key);
    }

    public static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removing an absent key is a no-op; commit still runs synchronously.
        editor.remove(key);
        editor.commit();
    }
}
