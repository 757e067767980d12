/*
 * Single-method startup contract taking a kit, device identity, settings data, build properties,
 * preference store, time source and HTTP request factory, all supplied by the caller.
 */
package com.crashlytics.android.app;

import android.content.Context;

import device.identity.IdManager;
import device.identity.TimeProvider;
import io.fabric.sdk.android.services.network.HttpRequestFactory;
import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.settings.UpdateSettingsData;

interface Initializer {
    void initialize(Context context, AppKit kit, IdManager idManager, UpdateSettingsData settingsData, BuildProperties buildProperties, PreferenceStore store, TimeProvider timeProvider, HttpRequestFactory requestFactory);
}
