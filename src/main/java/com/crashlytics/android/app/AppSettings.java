/*
 * Immutable holder for app settings values built by AppSettingsParser, which fills each field from
 * one JSON key; any field may be null when its key is absent.
 */
package com.crashlytics.android.app;

class AppSettings {
    public final String buildVersion;
    public final String displayVersion;
    public final String instanceIdentifier;
    /**
     * Filled from the JSON key identifier, not from a key named after the field.
     */
    public final String packageName;
    public final String url;
    public final String versionString;

    public AppSettings(String url, String versionString, String displayVersion, String buildVersion, String packageName, String instanceIdentifier) {
        this.url = url;
        this.versionString = versionString;
        this.displayVersion = displayVersion;
        this.buildVersion = buildVersion;
        this.packageName = packageName;
        this.instanceIdentifier = instanceIdentifier;
    }
}
