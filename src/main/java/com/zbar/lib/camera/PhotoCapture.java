package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.dorvetec.ohbike.wxapi.AppContext;
import com.dorvetec.ohbike.config.Session;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.BitmapFileSaver;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.LogBuffer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one decoded bitmap per capture slot, chosen by Session.captureSlot 1 to 6. Each slot is
 * saved under the same key, "1" to "6", in captureState.files. Every method ignores other slot
 * values.
 */
public class PhotoCapture extends CameraCallback {
    private AppContext host;

    public PhotoCapture(final AppContext host) {
        this.host = host;
    }

    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap passportBitmap;
    private Bitmap idFrontBitmap;
    private Bitmap idBackBitmap;
    private Bitmap faceBitmap;


    private Session captureState;
    private Camera camera;

    @Override
    public void onPictureTaken(byte[] jpeg, Camera camera) {
        try {
            // Kept so that onTakePictureSuccessful and discardCurrentPicture can restart the
            // preview later. It stays null until the first picture arrives.
            this.camera = camera;
            CameraManager.getInstance().previewing = false;
            CameraManager.getInstance().takingPicture = false;
            CameraManager.getInstance().setCaptureEnabled(false);
            camera.stopPreview();
            // captureState is first taken here, so onTakePictureSuccessful does nothing until at
            // least one picture has been delivered.
            if (Session.getCurrent() == null || captureState == null) {
                captureState = Session.getInstance();
            }

            if (Session.captureSlot == 1) {
                LogBuffer.logDebug("dewfefwf", "frontBitmap");
                // Retaking the same slot recycles the previous bitmap first, so each slot holds at
                // most one bitmap.
                if (frontBitmap != null && !frontBitmap.isRecycled()) {
                    frontBitmap.recycle();
                    frontBitmap = null;
                }
                frontBitmap = AppUtils.decodeScaledBitmap(host.getContext(), jpeg);
            } else if (Session.captureSlot == 2) {
                LogBuffer.logDebug("dewfefwf", "backBitmap");
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    backBitmap.recycle();
                    backBitmap = null;
                }
                backBitmap = AppUtils.decodeScaledBitmap(host.getContext(), jpeg);
            } else if (Session.captureSlot == 3) {
                LogBuffer.logDebug("dewfefwf", "passportBitmap");
                if (passportBitmap != null && !passportBitmap.isRecycled()) {
                    passportBitmap.recycle();
                    passportBitmap = null;
                }
                passportBitmap = AppUtils.decodeScaledBitmap(host.getContext(), jpeg);
            } else if (Session.captureSlot == 4) {
                if (idFrontBitmap != null && !idFrontBitmap.isRecycled()) {
                    idFrontBitmap.recycle();
                    idFrontBitmap = null;
                }
                idFrontBitmap = AppUtils.decodeScaledBitmap(host.getContext(), jpeg);
            } else if (Session.captureSlot == 5) {
                if (idBackBitmap != null && !idBackBitmap.isRecycled()) {
                    idBackBitmap.recycle();
                    idBackBitmap = null;
                }
                idBackBitmap = AppUtils.decodeScaledBitmap(host.getContext(), jpeg);
            } else if (Session.captureSlot == 6) {
                if (faceBitmap != null && !faceBitmap.isRecycled()) {
                    faceBitmap.recycle();
                    faceBitmap = null;
                }
                faceBitmap = AppUtils.decodeScaledBitmap(host.getContext(), jpeg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try, so the preview page is reset and restarted even when decoding
        // throws.
        host.getWebDelegate().replaceButtons();
        host.getWebDelegate().replaceButtonsV3();
    }

    /**
     * Confirms the shot for the current slot and saves it as a file under the slot key on a
     * background thread. It then re-enables capture and restarts the preview.
     */
    @Override
    public synchronized void onTakePictureSuccessful() {
        LogBuffer.logDebug("dewfefwf", "onTakePictureSuccessful==" + Session.captureSlot);
        try {
            // This is null until onPictureTaken has run once, so there is nothing to save yet.
            if (captureState == null) {
                return;
            }
            LogBuffer.logDebug("dewfefwf", "onTakePictureSuccessful==mDrivingLicenseModel");
            CameraManager.getInstance().previewing = true;
            CameraManager.getInstance().takingPicture = false;


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("des", "take picture successful");
            LogBuffer.uploadRecord(host, "NativeUploadDriving.uploadDrivingPicture", jsonObject.toString());
            LogBuffer.logDebug("dewfefwf", "onTakePictureSuccessful==uploadNewLog");

            if (Session.captureSlot == 1) {
                LogBuffer.logDebug("dewfefwf", "DRIVING_LICENSE_FRONT");
                if (frontBitmap != null && !frontBitmap.isRecycled()) {
                    // Slot 1 starts a new set, so files from all earlier captures are dropped
                    // before the front is saved.
                    captureState.files.clear();
                    saveImage("1", frontBitmap);
                    LogBuffer.logDebug("dewfefwf", "saveDrivingImage(frontBitmap)==" + captureState.files.get("1") + "==" + frontBitmap);
                } else {
                    // No usable bitmap is held for this slot, either because decoding threw or
                    // because the picture was discarded. Only a failure record is uploaded.
                    uploadCaptureFailed(Session.captureSlot + "");
                }
            } else if (Session.captureSlot == 2) {
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    saveImage("2", backBitmap);
                    LogBuffer.logDebug("dewfefwf", "saveDrivingImage(backBitmap)==" + captureState.files.get("2") + "==" + backBitmap);
                } else {
                    uploadCaptureFailed(Session.captureSlot + "");
                }
            } else if (Session.captureSlot == 3) {
                // Passport (3) and ID front/back (4, 5) are alternatives. Saving one removes the
                // files of the other.
                if (passportBitmap != null && !passportBitmap.isRecycled()) {
                    //删除4、5
                    if (captureState.files.containsKey("4")) {
                        captureState.files.remove("4");
                    }
                    if (captureState.files.containsKey("5")) {
                        captureState.files.remove("5");
                    }
                    saveImage("3", passportBitmap);
                    LogBuffer.logDebug("dewfefwf", "saveDrivingImage(passportBitmap)==" + captureState.files.get("3") + "==" + passportBitmap);
                } else {
                    uploadCaptureFailed(Session.captureSlot + "");
                }
            } else if (Session.captureSlot == 4) {
                if (idFrontBitmap != null && !idFrontBitmap.isRecycled()) {
                    // This is the same exclusivity as in slot 3, seen from the ID side.
                    if (captureState.files.containsKey("3"))
                    {
                        captureState.files.remove("3");
                    }
                    LogBuffer.logDebug("dewfefwf", "saveDrivingImage(idFrontBitmap)==" + captureState.files.get("4") + "==" + idFrontBitmap);
                    saveImage("4", idFrontBitmap);
                } else {
                    uploadCaptureFailed(Session.captureSlot + "");
                }
            } else if (Session.captureSlot == 5) {
                if (idBackBitmap != null && !idBackBitmap.isRecycled()) {
                    if (captureState.files.containsKey("3")) {
                        captureState.files.remove("3");
                    }
                    LogBuffer.logDebug("dewfefwf", "saveDrivingImage(idbacktBitmap)==" + captureState.files.get("5") + "==" + idBackBitmap);
                    saveImage("5", idBackBitmap);
                } else {
                    uploadCaptureFailed(Session.captureSlot + "");
                }
            } else if (Session.captureSlot == 6) {
                if (faceBitmap != null && !faceBitmap.isRecycled()) {
                    LogBuffer.logDebug("dewfefwf", "saveDrivingImage(faceBitmap)==" + captureState.files.get("6") + "==" + faceBitmap);
                    saveImage("6", faceBitmap);
                } else {
                    uploadCaptureFailed(Session.captureSlot + "");
                }
            }
            // Runs right after the save is scheduled, not after it finishes. A new shot can
            // therefore start while the file is still being written, from a copy of the bitmap.
            CameraManager.getInstance().setCaptureEnabled(true);
            if (camera != null) {
                camera.startPreview();
            }
            LogBuffer.logDebug("dewfefwf", "onTakePictureSuccessful==camera");
        } catch (Exception e) {
            LogBuffer.logDebug("dewfefwf", "Exception==" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Drops only the bitmap of the current slot, and files already saved stay in
     * captureState.files. Capture is left disabled afterwards.
     */
    @Override
    public void discardCurrentPicture() {
        try {
            if (camera != null) {
                camera.startPreview();
            }
            CameraManager.getInstance().takingPicture = false;
            if (Session.captureSlot == 1) {
                if (frontBitmap != null && !frontBitmap.isRecycled()) {
                    LogBuffer.logDebug("dewfefwf", "frontBitmap.recycle()");
                    frontBitmap.recycle();
                    frontBitmap = null;
                }
            } else if (Session.captureSlot == 2) {
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    LogBuffer.logDebug("dewfefwf", "backBitmap.recycle()");
                    backBitmap.recycle();
                    backBitmap = null;
                }
            } else if (Session.captureSlot == 3) {
                if (passportBitmap != null && !passportBitmap.isRecycled()) {
                    LogBuffer.logDebug("dewfefwf", "passportBitmap.recycle()");
                    passportBitmap.recycle();
                    passportBitmap = null;
                }
            } else if (Session.captureSlot == 4) {
                if (idFrontBitmap != null && !idFrontBitmap.isRecycled()) {
                    idFrontBitmap.recycle();
                    idFrontBitmap = null;
                }
            } else if (Session.captureSlot == 5) {
                if (idBackBitmap != null && !idBackBitmap.isRecycled()) {
                    idBackBitmap.recycle();
                    idBackBitmap = null;
                }
            } else if (Session.captureSlot == 6) {
                if (faceBitmap != null && !faceBitmap.isRecycled()) {
                    faceBitmap.recycle();
                    faceBitmap = null;
                }
            }
            CameraManager.getInstance().setCaptureEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存照片
    private void saveImage(final String imageKey, final Bitmap bitmap) {
        // File writing and log uploads run off the caller thread, so the slot entry in
        // captureState.files is written from the worker thread, under the lock that
        // onTakePictureSuccessful holds while it changes the map. The worker saves a copy, so a
        // retake or discard that recycles the slot's bitmap meanwhile does not spoil the file.
        final Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 保存照片
                    File temp = BitmapFileSaver.saveBitmapFile((Context) host, copy);
                    copy.recycle();
                    // The entry is stored even when saveBitmapFile returns null, so the key can
                    // exist and map to null.
                    synchronized (PhotoCapture.this) {
                        captureState.files.put(imageKey, temp);
                    }
                    uploadImageType(imageKey);
                    if (temp != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("des", "save driving Image successful");
                        LogBuffer.uploadRecord(host, "NativeUploadDriving.uploadDrivingPicture", jsonObject.toString());
                        LogBuffer.logDebug("dewfefwf", "save driving Image successful");
                    }
                    // Slot 6 ends the flow. Saving its file tells the web page the set is complete
                    // and frees the held bitmaps.
                    if (imageKey.equals(String.valueOf(6)) && temp != null) {
                        host.getWebDelegate().onCaptureCompleted();
                        recycleBitmap();
                    }
                    LogBuffer.logDebug("dewfefwf", captureState.files.size() + "==size");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps a slot key to a readable name for the upload log. Unknown keys give an empty name.
     */
    private String imageTypeName(String type) {
        String typeName = "";
        switch (type) {
            case "1":
                typeName = "driving license front";
                break;

            case "2":
                typeName = "driving license back";
                break;

            case "3":
                typeName = "passport";
                break;

            case "4":
                typeName = "id front";
                break;

            case "5":
                typeName = "id back";
                break;

            case "6":
                typeName = "face";
                break;

            default:
                break;
        }
        return typeName;
    }

    private void uploadImageType(String type) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("des", "image type is " + imageTypeName(type));
        LogBuffer.uploadRecord(host, "NativeUploadDriving.uploadDrivingPictureImageType", jsonObject.toString());
    }

    private void uploadCaptureFailed(String version) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("des", "create " + version + " is failed");
        LogBuffer.uploadRecord(host, "NativeUploadDriving.uploadDrivingPictureFailed", jsonObject.toString());
    }

    /**
     * Frees the bitmaps of slots 1 to 5. faceBitmap is not touched here.
     */
    @Override
    public void recycleBitmap() {
        try {
            if (frontBitmap != null && !frontBitmap.isRecycled()) {
                frontBitmap.recycle();
                frontBitmap = null;
            }
            if (backBitmap != null && !backBitmap.isRecycled()) {
                backBitmap.recycle();
                backBitmap = null;
            }
            if (passportBitmap != null && !passportBitmap.isRecycled()) {
                passportBitmap.recycle();
                passportBitmap = null;
            }
            if (idFrontBitmap != null && !idFrontBitmap.isRecycled()) {
                idFrontBitmap.recycle();
                idFrontBitmap = null;
            }
            if (idBackBitmap != null && !idBackBitmap.isRecycled()) {
                idBackBitmap.recycle();
                idBackBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
     }
}
