package com.crashlytics.android.answers;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

class AnalyticsMetadataFactory {

  private final Context context;
  private final d.a.a.a.a.b.p idManager;
  private final String appVersionCode;
  private final String versionName;

  public AnalyticsMetadataFactory(Context context, d.a.a.a.a.b.p idManager, String appVersionCode,
                                  String versionName) {
    this.context = context;
    this.idManager = idManager;
    this.appVersionCode = appVersionCode;
    this.versionName = versionName;
  }

  /**
   * Each call builds a new object with its own random executionId. An id missing from the
   * device-id map becomes null rather than failing.
   */
  public AnalyticsMetadata create() {
    final Map<d.a.a.a.a.b.p.a_2, String> deviceIds = idManager.eu();

    final String appBundleId = idManager.IV();
    final String installationId = idManager.IU();
    final String androidId = deviceIds.get(d.a.a.a.a.b.p.a_2.ANDROID_ID);
    final String advertisingId = deviceIds.get(d.a.a.a.a.b.p.a_2.ANDROID_ADVERTISING_ID);
    final Boolean limitAdTrackingEnabled = idManager.Ja();
    // betaDeviceToken is read under the FONT_TOKEN key.
    final String betaDeviceToken = deviceIds.get(d.a.a.a.a.b.p.a_2.FONT_TOKEN);
    final String buildId = d.a.a.a.a.b.i.bg(context);
    final String osVersion = idManager.IW();
    final String deviceModel = idManager.IZ();
    // The executionId is generated here rather than taken from idManager, so it differs on every
    // create call.
    final String executionId = UUID.randomUUID().toString();

    final AnalyticsMetadata analyticsMetadata = new AnalyticsMetadata(
        appBundleId, executionId, installationId, androidId, advertisingId, limitAdTrackingEnabled,
        betaDeviceToken, buildId, osVersion, deviceModel, appVersionCode,
        versionName);

    return analyticsMetadata;
  }
}
