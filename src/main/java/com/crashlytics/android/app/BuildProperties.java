/*
 * Reads version code, version name, build id and package name from a Java properties source into
 * an immutable holder; fromStream loads the stream and delegates to fromProperties, and any
 * missing key leaves its field null.
 */
package com.crashlytics.android.app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class BuildProperties {
    public final String buildId;
    public final String packageName;
    public final String versionCode;
    public final String versionName;

    BuildProperties(String versionCode, String versionName, String buildId, String packageName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.buildId = buildId;
        this.packageName = packageName;
    }

    public static BuildProperties fromProperties(Properties props) {
        return new BuildProperties(props.getProperty("version_code"), props.getProperty("version_name"), props.getProperty("build_id"), props.getProperty("package_name"));
    }

    public static BuildProperties fromStream(InputStream propsIs) throws IOException {
        Properties props = new Properties();
        // The caller owns the stream: it stays open after loading, and a read failure propagates
        // as IOException.
        props.load(propsIs);
        return fromProperties(props);
    }
}
