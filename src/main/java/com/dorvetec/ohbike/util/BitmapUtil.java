/*
 * Holds static bitmap helpers. One resizes and rotates in a single matrix pass. The other
 * compresses to a JPEG file at quality 90 and reports failure as null.
 */
package com.dorvetec.ohbike.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scales, turns and writes bitmaps for uploads.
 */
public class BitmapUtil {

    /**
     * Scales the bitmap to width by height, then turns it by the given degrees.
     */
    public static Bitmap scaleAndRotate(Bitmap bitmap, int width, int height, int degrees) {
        Matrix matrix = new Matrix();
        // Separate x and y factors, so aspect ratio is not kept. For example, 400x300 to 200x200
        // gives factors 0.5 and about 0.667.
        matrix.postScale(width * 1.0f / bitmap.getWidth(), height * 1.0f / bitmap.getHeight());
        // Rotation is applied after scaling. A 400x300 bitmap scaled to 200x150 and turned 90
        // degrees comes out as 150x200.
        matrix.postRotate(degrees);
        // The last argument turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG to dir + fileName, where fileName starts with "/". Returns the
     * file, or null when it cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName, String dir) {
        File file = new File(dir + fileName);
        // Creates any missing folders on the path so the stream can open.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on success and on failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, and that case falls through to null.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
