/*
 * Turns a Bitmap into a uniquely named JPEG inside a fixed subfolder of the app's data directory.
 * A unique name is reserved first, and BitmapUtil then writes the image into that same file.
 */
package com.dorvetec.ohbike.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Saves camera and downloaded pictures as JPEG files under the app's data folder (dataDir, which is
 * /data/data/<package> on the device). Each method returns the file, or null when it cannot be written.
 */
public class BitmapFileSaver {

    /**
     * A licence or ID picture. The folder is cleared when the page recalls the pictures.
     */
    public static File saveBitmapFile(Context context, Bitmap bitmap) {
        // Same JPEG path as the camera variant; only the subfolder differs, so each folder can be
        // cleared on its own.
        return saveBitmap(bitmap, context.getApplicationInfo().dataDir + "/ShareImage/", ".jpg");
    }

    /**
     * An end-of-trip picture. The folder is cleared after the trip's uploads.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        // Uses a different subfolder from the licence pictures, so clearing one set never touches
        // the other.
        return saveBitmap(bitmap, context.getApplicationInfo().dataDir + "/CameraImage/", ".jpg");
    }

    /**
     * Saves as dir/<timestamp><digits>ext; the digits keep two saves in one millisecond apart.
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String ext) {
        try {
            File folder = new File(dir);
            // The mkdirs result is ignored. A folder that already exists is fine, and a folder
            // that cannot be made surfaces as the createTempFile exception.
            folder.mkdirs();
            // createTempFile creates an empty file named <millis><random digits>.jpg, so the name
            // is taken on disk before the image is written.
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), ext, folder);
            // The name with a leading "/" plus the folder path rebuilds exactly the temp file's
            // path, so BitmapUtil overwrites the empty file.
            return BitmapUtil.saveBitmap(bitmap, "/" + file.getName(), folder.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
