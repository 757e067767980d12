/*
 * Starts third-party SDKs in a fixed order: Crashlytics through Fabric only when
 * BuildConfig.REPORT_ENABLED is set, then MapManager.prepare, Flurry with logging and the
 * flurry_key resource, Zendesk, and finally the Facebook SDK with the application context. Only
 * the Zendesk step catches its own exceptions. A failure in any other step propagates to the
 * caller and skips the steps after it.
 */
package com.dorvetec.ohbike.util;

import android.content.Context;

import bee.beeapp.android.R;

import bee.beeapp.android.BuildConfig;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.dorvetec.ohbike.map.MapManager;
import com.dorvetec.ohbike.model.zendesk.ZendeskHelper;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import kit.core.Fabric;

/**
 * Initialize all the SDK being used by the app.
 */
public class SdkInitializer {
    public static void init(final Context context) {
        if (BuildConfig.REPORT_ENABLED) {
            Fabric.with(context, new Crashlytics());
        }

        MapManager.prepare(context);

        //Flurry
        //init flurry sdk
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(context, context.getString(R.string.flurry_key));

        initZendesk(context);

        //Facebook sdk
        FacebookSdk.sdkInitialize(context.getApplicationContext());

    }

    private static void initZendesk(Context context) {
        try {
            // Failures in config or setupIdentity are printed and swallowed, so Facebook
            // initialisation still runs.
            ZendeskConfig.INSTANCE.init(context,
                    context.getString(R.string.zendesk_help_url),
                    context.getString(R.string.zendesk_key),
                    context.getString(R.string.zendesk_mobile_sdk_client));
            ZendeskHelper.setupIdentity(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
