/*
 * Turns a settings JSON object into AppSettings, reading each string field by key with null for
 * absent keys; a null object yields null rather than an empty AppSettings.
 */
package com.crashlytics.android.app;

import org.json.JSONObject;

class AppSettingsParser {
    public AppSettings parse(JSONObject settingsObject) {
        if (settingsObject == null) {
            return null;
        }
        return new AppSettings(settingsObject.optString("url", null), settingsObject.optString("version_string", null), settingsObject.optString("display_version", null), settingsObject.optString("build_version", null), settingsObject.optString("identifier", null), settingsObject.optString("instance_identifier", null));
    }
}
