/*
 * Builds AnalyticsMetadata by combining identifiers read from IdManager at call time, a build id
 * resolved from the Context, the version code and name fixed at construction, and a new random
 * execution id.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import device.identity.CommonUtils;
import device.identity.IdManager;

import java.util.Map;
import java.util.UUID;

class AnalyticsMetadataFactory {

  private final Context context;
  private final IdManager idManager;
  private final String appVersionCode;
  private final String versionName;

  public AnalyticsMetadataFactory(Context context, IdManager idManager, String appVersionCode,
                                  String versionName) {
    this.context = context;
    this.idManager = idManager;
    this.appVersionCode = appVersionCode;
    this.versionName = versionName;
  }

  public AnalyticsMetadata create() {
    // Identifiers absent from this map come back null from get and are stored as null fields.
    final Map<IdManager.DeviceIdentifierType, String> deviceIds = idManager.getDeviceIdentifiers();

    final String appBundleId = idManager.getAppIdentifier();
    final String installationId = idManager.getInstallationId();
    final String androidId = deviceIds.get(IdManager.DeviceIdentifierType.ANDROID_ID);
    final String advertisingId = deviceIds.get(IdManager.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
    final Boolean limitAdTrackingEnabled = idManager.getAdTrackingEnabled();
    final String betaDeviceToken = deviceIds.get(IdManager.DeviceIdentifierType.FONT_TOKEN);
    final String buildId = CommonUtils.resolveBuildId(context);
    final String osVersion = idManager.getOsDisplayVersion();
    final String deviceModel = idManager.getDeviceModel();
    // A new random UUID on every call, so each create call gets its own execution id even when all
    // other fields match.
    final String executionId = UUID.randomUUID().toString();

    // Argument order must match the AnalyticsMetadata constructor; neighbouring parameters are
    // mostly Strings, so a swap would still compile.
    return new AnalyticsMetadata(
        appBundleId, executionId, installationId, androidId, advertisingId, limitAdTrackingEnabled,
        betaDeviceToken, buildId, osVersion, deviceModel, appVersionCode,
        versionName);
  }
}
