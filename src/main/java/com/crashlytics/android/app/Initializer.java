package com.crashlytics.android.app;

import android.content.Context;

import device.identity.k;
import device.identity.p;

/**
 * Single hook that receives every dependency needed to set up the kit.
 */
interface Initializer {
    void initialize(Context context, AppKit kit, p idManager, d.a.a.a.a.g.f settingsData, BuildProperties buildProperties, d.a.a.a.a.f.c_2 store, k timeProvider, d.a.a.a.a.e.e_2 requestFactory);
}
