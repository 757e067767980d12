// Stand-in for the app-update part of the server-sent kit settings (no update server here).
package io.fabric.sdk.android.services.settings;

public class UpdateSettingsData {
}
