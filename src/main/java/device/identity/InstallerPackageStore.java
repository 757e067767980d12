/*
 * Looks up the package name of the app's installer through PackageManager, using a ValueCache
 * backed by an anonymous ContextValueLoader. Any failure from the cache or loader is logged and
 * turned into null, so callers never see an exception.
 */
package device.identity;

import android.content.Context;
import android.content.pm.PackageManager;

import kit.core.Fabric;
import kit.core.sdk.base.services.cache.ContextValueLoader;
import kit.core.sdk.base.services.cache.ValueCache;

public class InstallerPackageStore {
    private final ContextValueLoader<String> installerPackageNameLoader = new ContextValueLoader<String>() {
        @Override
        public String load(Context context) {
            return this.queryInstallerPackageName(context);
        }

        // An empty string stands for "no installer" so that the result can be cached
        public String queryInstallerPackageName(Context context) {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            String installerPackageName = packageManager.getInstallerPackageName(packageName);
            return installerPackageName == null ? "" : installerPackageName;
        }
    };
    private final ValueCache<String> installerPackageNameCache = new ValueCache<>();

    public InstallerPackageStore() {
    }

    public String lookupInstallerPackageName(Context context) {
        try {
            String filled = this.installerPackageNameCache.get(context, this.installerPackageNameLoader);
            // The "" placeholder from the loader is turned back into null, so callers see null
            // when there is no installer.
            return "".equals(filled) ? null : filled;
        } catch (Exception e) {
            Fabric.getLogger().e("Fabric", "Failed to determine installer package name", e);
            return null;
        }
    }
}
