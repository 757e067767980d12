/*
 * Runs permission requests and reports their outcome to the shared static callback. Below Android
 * M, requestPermissions checks each permission's app op through checkAppOp and answers the
 * callback at once, except that an op in foreground mode triggers a runtime request. From M on, it
 * hands the whole set to the system, and onRequestPermissionsResult turns the returned grant
 * results into callback calls. The request helpers fill a PermissionRequest with parallel arrays
 * and a distinct request code. showSettingsDialog keeps one rationale dialog that sends the user
 * to system settings.
 */
package com.dorvetec.ohbike.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {

	/**
	 * One callback is shared by every request; assigning a new one replaces the old, and results
	 * go to whichever is set when they arrive.
	 */
	public static PermissionCallback callback;
	private static AlertDialog rationaleDialog;
	public static boolean finishOnCancel = false;
    
	/**
	 * Returns the app-op mode for op. On KitKat and later it calls AppOpsManager.checkOp by
	 * reflection with the calling uid and the package name.
	 */
	public static int checkAppOp(Context context, int op, String opStr) {

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);

			Class<?> clazz = appOps.getClass();
			try {
				java.lang.reflect.Method method = clazz.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE,
						String.class);
				return (Integer) method.invoke(appOps, op, Binder.getCallingUid(), context.getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
				// -2 marks a failed reflective check, and requestPermissions treats it like
				// allowed.
				int result = -2;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// On M and later, a reflection failure falls back to
					// AppOpsManagerCompat.noteOp with the app's own uid.
					result = AppOpsManagerCompat.noteOp(context, opStr, context.getApplicationInfo().uid, context.getPackageName());
					return result;
				}
				return result;
			}
		} else {
			// Before KitKat the result is -1, which requestPermissions counts as denied.
			return -1;
		}
	}

	public static void showSettingsDialog(final Context context, String rationale, String negative, String positive, boolean finishNeeded) {
		if (context == null || !(context instanceof Activity)) {
			return;
		}

		// Recorded even when an already showing dialog makes the rest of the call do nothing.
		finishOnCancel = finishNeeded;

		// Only one dialog exists at a time; while it is showing, further calls change nothing.
		if (rationaleDialog == null) {
			rationaleDialog = new AlertDialog.Builder(context).setMessage(rationale)
					.setPositiveButton(positive, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

	                        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
	                        // Opens the general system settings screen, using the context captured
	                        // when the dialog was built.
	                        context.startActivity(settingsIntent);

						}
					}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							rationaleDialog.dismiss();
						}
					}).setCancelable(true).create();

			rationaleDialog.show();
		} else if (!rationaleDialog.isShowing()) {
			// A hidden dialog is discarded and rebuilt, so the new texts and context take effect.
			rationaleDialog = null;
			showSettingsDialog(context, rationale, negative, positive, finishNeeded);
		}
	}

	public static void requestPermissions(Context context, PermissionRequest permissionRequest) {

		try {
			// The loop follows permissions.length and reads appOpCodes and appOpNames at the same
			// index, so all three arrays must be at least that long.
			int permLength = permissionRequest.permissions.length;
			ArrayList<String> permsNotGranted = new ArrayList<String>();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				for (int i = 0; i < permLength; i++) {
					int result = checkAppOp(context, permissionRequest.appOpCodes[i], permissionRequest.appOpNames[i]);
					// app op modes: 0 allowed, 1 ignored, 4 foreground; -2 means the check failed
					if (result == 1) {
						permsNotGranted.add(permissionRequest.permissions[i]);
					} else if (result == 4) {
						// Foreground mode defers to the runtime permission state: an ungranted
						// permission is requested on its own, while a granted one reports success
						// at once.
						boolean notGranted = ContextCompat.checkSelfPermission(context, permissionRequest.permissions[i]) != PackageManager.PERMISSION_GRANTED;
						if (notGranted) {
							ActivityCompat.requestPermissions((Activity) context,
									new String[] { permissionRequest.permissions[i] }, permissionRequest.requestCode);
						} else if (callback != null) {
							callback.onGrantedSuccessful(permissionRequest.requestCode);
						}
						// Returning here skips the remaining permissions and the summary callback.
						return;
					} else if (result != 0 && result != -2) {
						// Any mode other than allowed or a failed check counts as denied; before
						// KitKat every permission lands here, so onGrantedFailed is called.
						permsNotGranted.add(permissionRequest.permissions[i]);
					}
				}
				// These calls need callback to be set; otherwise the exception is caught below and
				// nothing is reported.
				if (permsNotGranted.size() > 0) {
					callback.onGrantedFailed(permissionRequest.requestCode, permsNotGranted);
				} else {
					callback.onGrantedSuccessful(permissionRequest.requestCode);
				}
			} else {
				// The context must be an Activity; any other type fails the cast, is caught below,
				// and no callback fires.
				ActivityCompat.requestPermissions((Activity) context, permissionRequest.permissions,
						permissionRequest.requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		ArrayList<String> permsNotGranted = new ArrayList<String>();
		// Each denied entry is matched to the permission at the same index. An empty grantResults
		// gives no denials and so reports success.
		for (int i = 0, n = grantResults.length; i < n; ++i) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				permsNotGranted.add(permissions[i]);
			}
		}
		if (callback != null) {
			if (permsNotGranted.size() > 0) {
				callback.onGrantedFailed(requestCode, permsNotGranted);
			} else {
				callback.onGrantedSuccessful(requestCode);
			}
		}
	}

	//请求位置权限
	public static void requestLocationPermission(Context context) {
		PermissionRequest permissionRequest = new PermissionRequest();
		// appOpCodes, appOpNames and permissions are parallel arrays matched by index, and 1008 is
		// the code by which results for this request are recognised.
		permissionRequest.appOpCodes = new int[] { 2, 0 };
		permissionRequest.appOpNames = new String[] { "android:fine_location", "android:coarse_location" };
		permissionRequest.permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
		permissionRequest.requestCode = 1008;
		PermissionHelper.requestPermissions(context, permissionRequest);
	}

	//请求相机权限和存储权限
	public static void requestCameraPermissions(Context context, boolean isCameraOnly) {
		PermissionRequest permissionRequest = new PermissionRequest();

		// Camera alone uses 1005, while camera plus storage write uses 1000.
		if (isCameraOnly) {//仅请求相机权限
			permissionRequest.appOpCodes = new int[] { 26 };
			permissionRequest.appOpNames = new String[] { "android:camera" };
			permissionRequest.permissions = new String[] {Manifest.permission.CAMERA};
			permissionRequest.requestCode = 1005;
		} else {
			permissionRequest.appOpCodes = new int[] { 26, 60 };
			permissionRequest.appOpNames = new String[] { "android:camera", "android:write_external_storage" };
			permissionRequest.permissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
			permissionRequest.requestCode = 1000;
		}
		PermissionHelper.requestPermissions(context, permissionRequest);
	}

	public static void requestLicenseCamera(Context context,boolean isRetry){
		PermissionRequest cameraRequest = buildCameraRequest();
		// A retry uses 1010 and a first attempt 1009, so the callback can tell them apart.
		if (isRetry){
			cameraRequest.requestCode = 1010;
		}else {
			cameraRequest.requestCode = 1009;
		}
		PermissionHelper.requestPermissions(context,cameraRequest);
	}

	public static void requestCameraOnly(Context context){
		PermissionRequest cameraRequest = buildCameraRequest();
		cameraRequest.requestCode = 1011;
		PermissionHelper.requestPermissions(context,cameraRequest);
	}

	/**
	 * requestCode is left at 0, and each caller sets its own before sending.
	 */
	private static PermissionRequest buildCameraRequest(){
		PermissionRequest cameraRequest = new PermissionRequest();
		cameraRequest.appOpCodes = new int[] { 26 };
		cameraRequest.appOpNames = new String[] { "android:camera" };
		cameraRequest.permissions = new String[] {Manifest.permission.CAMERA};
		return cameraRequest;
	}

	//请求存储权限
	public static void requestStorage(Context context) {
		PermissionRequest permissionRequest = new PermissionRequest();
		permissionRequest.appOpCodes = new int[] { 59 };
		permissionRequest.appOpNames = new String[] { "android:read_external_storage" };
		permissionRequest.permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
		permissionRequest.requestCode = 1001;
		PermissionHelper.requestPermissions(context, permissionRequest);
	}
}
