/*
 * Launches the gallery picker (request code 4) or the camera (request code 3) from an Activity,
 * then shrinks and reorients a photo into a new timestamped JPEG. capturePhoto records its target
 * in the static photoFile and photoPath. compressPhoto falls back to that file when given a null
 * or empty path, so a capture must precede such a call. Because this state is static, a second
 * capture replaces the first target.
 */
package com.dorvetec.ohbike.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoHelper {
	public static String photoPath = "";
	private static File photoFile;
	private static Bitmap bitmap;
	private static Uri outputUri;

	/**
	 * The context must be an Activity or the cast throws; the picked image comes back in
	 * onActivityResult with request code 4.
	 */
	public static void pickImage(final Context context) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, 4);
	}

	public static void capturePhoto(final Context context) {
		Environment.getExternalStorageDirectory().canWrite();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Activity activity = (Activity) context;
			String tempPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
			String photoName = "/" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
			photoFile = new File(tempPath, photoName);
			photoPath = photoFile.getAbsolutePath();
			Intent intent;
			if (Build.VERSION.SDK_INT >= 24) {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				ContentValues contentValues = new ContentValues(1);
				contentValues.put(MediaStore.Images.Media.DATA, photoPath);
				try {
					outputUri = context.getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
				} catch (Exception e) {
					Toast.makeText(context, "pls check sd card", Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				outputUri = Uri.fromFile(photoFile);
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			}
			// The camera writes the full-size image to this Uri and reports back under request
			// code 3.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			activity.startActivityForResult(intent, 3);
		} else {
			Toast.makeText(context, "pls check sd card", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns null when decoding fails; otherwise the result is a new file, and the source file is
	 * left in place.
	 */
	public static File compressPhoto(String fileRoot, Context context) {
		if (fileRoot == null || fileRoot.isEmpty()) {
			fileRoot = photoFile.getAbsolutePath();
		}
		// Orientation is read from the source file before decoding, because the decoded Bitmap
		// carries no EXIF data.
		int orientation = readExifRotation(fileRoot);
		bitmap = AppUtils.decodeFileScaled(fileRoot, 500, 500);
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float scaleW;
		float scaleH;
		// limit the longer side to 900 px, keeping the aspect ratio
		if (h >= w) {
			// Caps the longer side at 900 and scales the other side to match. For example,
			// 600x1200 gives h 900, scale 0.75 and w 450; sides already at or under 900 keep scale
			// 1.
			h = bitmap.getHeight() > 900 ? 900 : bitmap.getHeight();
			scaleH = h * 1.0f / bitmap.getHeight() * 1.0f;
			w = (int) (bitmap.getWidth() * scaleH);
		} else {
			w = bitmap.getWidth() > 900 ? 900 : bitmap.getWidth();
			scaleW = w * 1.0f / bitmap.getWidth() * 1.0f;
			h = (int) (bitmap.getHeight() * scaleW);
		}
		Bitmap newBitmap = BitmapUtil.scaleAndRotate(bitmap, w, h, orientation);
		String tempPath = ((Activity)context).getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
		String photoName = "/" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
		File newFile = BitmapUtil.saveBitmap(newBitmap, photoName, tempPath);
		// The decoded bitmap is recycled only after the scaled copy has been saved.
		bitmap.recycle();
		return newFile;
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees. Mirrored, missing or unreadable tags,
	 * and an IOException, all give 0.
	 */
	public static int readExifRotation(String pathname) {
		int rotationInDegrees = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(pathname);
			int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (tag) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationInDegrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationInDegrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationInDegrees = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotationInDegrees;
	}
}
