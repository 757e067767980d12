/*
 * Gathers device and install identifiers: an installation ID kept in SharedPreferences, the
 * advertising ID and limit-ad-tracking flag from an AdvertisingInfoProvider, the Android ID, OS
 * and model strings, and extra IDs supplied by kits. Device-ID collection is gated by a manifest
 * meta-data flag and by RestrictionChecker. The advertising info is fetched once and then reused.
 * The ReentrantLock serializes the read-modify-write steps on preferences. getInstallationId
 * stores the current advertising ID before reading the installation ID, so a changed advertising
 * ID leads to a newly generated installation ID.
 */
package device.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import kit.core.Fabric;
import kit.core.Kit;

public class IdManager {
    /**
     * Matches any character that is not a letter or digit, so sanitize turns "123e4567-e89b" into
     * "123e4567e89b".
     */
    private static final Pattern NON_ALNUM_PATTERN = Pattern.compile("[^\\p{Alnum}]");
    /**
     * Regex-quoted slash, because stripSlashes uses replaceAll; slashes are removed so "/" can
     * serve as the separator in getOsDisplayVersion and getDeviceModel.
     */
    private static final String SLASH_QUOTED = Pattern.quote("/");
    AdvertisingInfo advertisingInfo;
    AdvertisingInfoProvider advertisingInfoProvider;
    private final Context appContext;
    private final String appIdentifier;
    private final boolean collectDeviceIdentifiers;
    private final boolean collectUserIdentifiers;
    private final Collection<Kit> kits;
    private final InstallerPackageStore installerPackageStore;
    /**
     * May be null, in which case getInstallationId falls back to the ID persisted in preferences.
     */
    private final String installationId;
    /**
     * Held across each preference read and commit in createInstallationId and storeAdvertisingId,
     * so those two steps cannot interleave between threads.
     */
    private final ReentrantLock lock = new ReentrantLock();
    RestrictionChecker restrictionChecker;
    boolean advertisingInfoLoaded;

    /**
     * installationId is the only argument not checked for null. Both collection flags are read
     * once here and stay fixed for the instance's lifetime.
     */
    public IdManager(Context appContext, String appIdentifier, String installationId, Collection<Kit> kits) {
        if (appContext == null) {
            throw new IllegalArgumentException("appContext must not be null");
        } else if (appIdentifier == null) {
            throw new IllegalArgumentException("appIdentifier must not be null");
        } else if (kits == null) {
            throw new IllegalArgumentException("kits must not be null");
        } else {
            this.appContext = appContext;
            this.appIdentifier = appIdentifier;
            this.installationId = installationId;
            this.kits = kits;
            this.installerPackageStore = new InstallerPackageStore();
            this.advertisingInfoProvider = new AdvertisingInfoProvider(appContext);
            this.restrictionChecker = new RestrictionChecker();
            this.collectDeviceIdentifiers = CommonUtils.getBooleanMetaData(appContext, "com.crashlytics.CollectDeviceIdentifiers", true);
            if (!this.collectDeviceIdentifiers) {
                Fabric.getLogger().d("Fabric", "Device ID collection disabled for " + appContext.getPackageName());
            }

            this.collectUserIdentifiers = CommonUtils.getBooleanMetaData(appContext, "com.crashlytics.CollectUserIdentifiers", true);
            if (!this.collectUserIdentifiers) {
                Fabric.getLogger().d("Fabric", "User information collection disabled for " + appContext.getPackageName());
            }

        }
    }

    public boolean isUserIdentifierCollectionEnabled() {
        return this.collectUserIdentifiers;
    }

    private String sanitize(String id) {
        // Lowercasing under Locale.US keeps results independent of the device locale, for example
        // of Turkish casing rules.
        return id == null ? null : NON_ALNUM_PATTERN.matcher(id).replaceAll("").toLowerCase(Locale.US);
    }

    /**
     * A constructor-supplied ID is returned without touching preferences. Otherwise the
     * advertising ID is synced first, the stored ID is read, and a new one is created if it is
     * absent.
     */
    public String getInstallationId() {
        String toReturn = this.installationId;
        if (toReturn == null) {
            SharedPreferences prefs = CommonUtils.getSharedPreferences(this.appContext);
            // Must run before the read below: if the advertising ID changed, this removes the
            // stored installation ID, so the code below generates a fresh one.
            this.cacheAdvertisingId(prefs);
            toReturn = prefs.getString("crashlytics.installation.id", null);
            if (toReturn == null) {
                toReturn = this.createInstallationId(prefs);
            }
        }

        return toReturn;
    }

    public String getAppIdentifier() {
        return this.appIdentifier;
    }

    public String getOsDisplayVersion() {
        // For release "14" and incremental "A1B2", this gives "14/A1B2".
        return this.getOsVersion() + "/" + this.getOsBuildVersion();
    }

    public String getOsVersion() {
        return this.stripSlashes(Build.VERSION.RELEASE);
    }

    public String getOsBuildVersion() {
        return this.stripSlashes(Build.VERSION.INCREMENTAL);
    }

    public String getDeviceModel() {
        String manufacturer = this.stripSlashes(Build.MANUFACTURER);
        String model = this.stripSlashes(Build.MODEL);
        return String.format(Locale.US, "%s/%s", manufacturer, model);
    }

    private String stripSlashes(String value) {
        // value must be non-null, otherwise replaceAll throws NullPointerException.
        return value.replaceAll(SLASH_QUOTED, "");
    }

    @SuppressLint({"CommitPrefEdits"})
    private String createInstallationId(SharedPreferences prefs) {
        // Locked so that two threads that both saw no ID in getInstallationId end up with the same
        // committed value.
        this.lock.lock();

        String toReturn;
        try {
            // Re-check under the lock so only one ID is ever generated
            toReturn = prefs.getString("crashlytics.installation.id", null);
            if (toReturn == null) {
                // A random UUID with its dashes removed yields 32 lowercase hex characters.
                toReturn = this.sanitize(UUID.randomUUID().toString());
                // commit writes synchronously, so the new ID is stored before the lock is released
                // and the next thread's re-check sees it.
                prefs.edit().putString("crashlytics.installation.id", toReturn).commit();
            }
        } finally {
            this.lock.unlock();
        }

        return toReturn;
    }

    private void cacheAdvertisingId(SharedPreferences prefs) {
        AdvertisingInfo toCache = this.getAdvertisingInfo();
        // Without advertising info nothing is stored, and any existing installation ID is kept.
        if (toCache != null) {
            this.storeAdvertisingId(prefs, toCache.advertisingId);
        }

    }

    @SuppressLint({"CommitPrefEdits"})
    private void storeAdvertisingId(SharedPreferences prefs, String advertisingId) {
        this.lock.lock();

        try {
            // A null or empty advertising ID never clears the installation ID; the early return
            // still runs the finally block, so the lock is released.
            if (TextUtils.isEmpty(advertisingId)) {
                return;
            }

            String storedId = prefs.getString("crashlytics.advertising.id", null);
            // On a first store the advertising ID is only recorded, and the installation ID is
            // kept.
            if (TextUtils.isEmpty(storedId)) {
                prefs.edit().putString("crashlytics.advertising.id", advertisingId).commit();
            } else if (!storedId.equals(advertisingId)) {
                // A changed advertising ID invalidates the stored installation ID
                prefs.edit().remove("crashlytics.installation.id").putString("crashlytics.advertising.id", advertisingId).commit();
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Kit extras go in first; a later non-null advertising ID or Android ID then overwrites a kit
     * entry of the same type, and among kits the last one in iteration order wins. Null values are
     * skipped, and the result cannot be modified.
     */
    public Map<IdManager.DeviceIdentifierType, String> getDeviceIdentifiers() {
        HashMap<IdManager.DeviceIdentifierType, String> ids = new HashMap<>();
        Iterator<Kit> kitIterator = this.kits.iterator();

        while(kitIterator.hasNext()) {
            Kit k = kitIterator.next();
            if (k instanceof ExtraIdentifierProvider) {
                Iterator<Entry<IdManager.DeviceIdentifierType, String>> entryIterator = ((ExtraIdentifierProvider)k).getExtraIdentifiers().entrySet().iterator();

                while(entryIterator.hasNext()) {
                    Entry<IdManager.DeviceIdentifierType, String> entry = entryIterator.next();
                    this.putIfNotNull(ids, entry.getKey(), entry.getValue());
                }
            }
        }

        String advertisingId = this.getAdvertisingId();
        // The advertising ID is null when collection is disallowed, info is missing, or tracking
        // is limited; the Android ID is then tried, and it is itself null when collection is
        // disallowed or tracking is limited.
        if (TextUtils.isEmpty(advertisingId)) {
            this.putIfNotNull(ids, IdManager.DeviceIdentifierType.ANDROID_ID, this.getAndroidId());
        } else {
            this.putIfNotNull(ids, IdManager.DeviceIdentifierType.ANDROID_ADVERTISING_ID, advertisingId);
        }

        return Collections.unmodifiableMap(ids);
    }

    public String getInstallerPackageName() {
        return this.installerPackageStore.lookupInstallerPackageName(this.appContext);
    }

    public Boolean getAdTrackingEnabled() {
        // Null when collection is disallowed or no advertising info exists; otherwise this is the
        // provider's limitAdTracking flag as is.
        return this.isDeviceIdCollectionAllowed() ? this.getLimitAdTracking() : null;
    }

    public String getAdvertisingId() {
        if (this.isDeviceIdCollectionAllowed()) {
            AdvertisingInfo info = this.getAdvertisingInfo();
            // Missing info, or info with limitAdTracking set, both give null.
            return info != null && !info.limitAdTracking ? info.advertisingId : null;
        } else {
            return null;
        }
    }

    private void putIfNotNull(Map<IdManager.DeviceIdentifierType, String> map, IdManager.DeviceIdentifierType idType, String id) {
        if (id != null) {
            map.put(idType, id);
        }

    }

    public String getAndroidId() {
        // Boolean.TRUE.equals treats missing advertising info (null) as not limited, so the
        // Android ID can still be read in that case.
        boolean limitAdTracking = Boolean.TRUE.equals(this.getLimitAdTracking());
        if (this.isDeviceIdCollectionAllowed() && !limitAdTracking) {
            String toReturn = Settings.Secure.getString(this.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A raw value equal to this constant is reported as null; a null from Settings stays
            // null through sanitize, and any other value is sanitized.
            return "9774d56d682e549c".equals(toReturn) ? null : this.sanitize(toReturn);
        } else {
            return null;
        }
    }

    protected boolean isDeviceIdCollectionAllowed() {
        // Evaluated on every call, so a change reported by RestrictionChecker applies without
        // creating a new instance.
        return this.collectDeviceIdentifiers && !this.restrictionChecker.isRestricted(this.appContext);
    }

    /**
     * Synchronized on this instance rather than on the lock field, so the provider call and the
     * flag update happen at most once across threads.
     */
    synchronized AdvertisingInfo getAdvertisingInfo() {
        // Loaded lazily once; a null result is cached as well
        if (!this.advertisingInfoLoaded) {
            this.advertisingInfo = this.advertisingInfoProvider.getAdvertisingInfo();
            this.advertisingInfoLoaded = true;
        }

        return this.advertisingInfo;
    }

    private Boolean getLimitAdTracking() {
        AdvertisingInfo info = this.getAdvertisingInfo();
        return info != null ? info.limitAdTracking : null;
    }

    /**
     * Each constant carries a fixed protobufIndex, and the numbers are not contiguous (1, 2, 53,
     * 100 to 103), so ordinal() cannot stand in for them.
     */
    public static enum DeviceIdentifierType {
        WIFI_MAC_ADDRESS(1),
        BLUETOOTH_MAC_ADDRESS(2),
        FONT_TOKEN(53),
        ANDROID_ID(100),
        ANDROID_DEVICE_ID(101),
        ANDROID_SERIAL(102),
        ANDROID_ADVERTISING_ID(103);

        public final int protobufIndex;

        private DeviceIdentifierType(int protobufIndex) {
            this.protobufIndex = protobufIndex;
        }
    }
}
