// Stand-in for the Fabric framework's common helpers.
package device.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

public class CommonUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The shared preference file that keeps the installation id.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // This file name differs from the Fabric framework's own preference file, so values the
        // framework stores are not read here.
        return context.getSharedPreferences("crashlytics.identity", Context.MODE_PRIVATE);
    }

    /**
     * Reads a boolean from the application's manifest meta-data; absent data gives the default.
     */
    public static boolean getBooleanMetaData(Context context, String key, boolean defaultValue) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? defaultValue : metaData.getBoolean(key, defaultValue);
    }

    /**
     * The build id from the manifest meta-data "com.crashlytics.BuildId", or null.
     */
    public static String resolveBuildId(Context context) {
        Bundle metaData = getMetaData(context);
        Object buildId = metaData == null ? null : metaData.get("com.crashlytics.BuildId");
        return buildId == null ? null : buildId.toString();
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String streamToString(InputStream is) {
        Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String sha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return hexify(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hexify(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] & 0xFF) >>> 4];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
