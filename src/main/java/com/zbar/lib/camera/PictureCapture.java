/*
 * Handles the result of a still capture. onPictureTaken stops the preview, clears the
 * CameraManager singleton's flags and decodes the bytes into a scaled bitmap kept in a field.
 * onTakePictureSuccessful then saves that bitmap on a background thread, and discardCurrentPicture
 * instead restarts the preview and frees it. The static isMotorTrip flag picks which records are
 * logged and whether the motor upload runs. CameraManager.init must have run, since every callback
 * reads getInstance().
 */
package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.dorvetec.ohbike.ohbikewebview.JsBridge;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.BitmapFileSaver;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.wxapi.AppContext;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureCapture extends CameraCallback {
    /**
     * Static, so one setting applies to every instance; it switches record names and the post-save
     * upload.
     */
    public static boolean isMotorTrip;
    /**
     * Assigned on the worker thread in savePicture; null when saving returned null.
     */
    public File mFile;
    /**
     * Filled by onPictureTaken, then either saved or recycled; null after recycleBitmap.
     */
    private Bitmap capturedBitmap;
    private AppContext webContext;
    /**
     * The camera handed to onPictureTaken, kept so the preview can be restarted; null until the
     * first picture arrives.
     */
    private Camera camera;

    public PictureCapture(AppContext webContext) {
        this.webContext = webContext;
    }

    @Override
    public void onTakePictureSuccessful() {
        try {
            // On motor trips a confirmed picture leaves the preview stopped.
            if(!isMotorTrip)
            {
                if (camera != null) {
                    camera.startPreview();
                }
            }
            //save picture
            if(isMotorTrip)
                LogBuffer.uploadRecord(webContext,"NativeBLE.uploadMotorEndTripPicture","{\"des\":\"Take Picture Success\"}");
            else
            LogBuffer.uploadRecord(webContext,"NativeBLE.uploadEndTripPicture","{\"des\":\"Take Picture Success\"}");

            savePicture(capturedBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // In finally so the flags reset even if saving throws, letting CameraManager accept
            // the next takePicture.
            CameraManager.getInstance().previewing=true;
            CameraManager.getInstance().takingPicture=false;
        }
    }


    @Override
    public void discardCurrentPicture() {
        try {
            if (camera != null) {
                camera.startPreview();
            }
            recycleBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            CameraManager.getInstance().takingPicture=false;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera mCamera) {
        try {
            this.camera = mCamera;
            // takingPicture is cleared as soon as data arrives, and capture is disabled so the
            // focus controller triggers nothing until restartPreview re-enables it.
            CameraManager.getInstance().previewing=false;
            CameraManager.getInstance().takingPicture=false;
            CameraManager.getInstance().setCaptureEnabled(false);
            mCamera.stopPreview();
            // Frees any earlier unconfirmed picture before it is replaced.
            recycleBitmap();
            capturedBitmap = AppUtils.decodeScaledBitmap(webContext.getContext(), data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs even when decoding fails; capturedBitmap is then null, which savePicture later
            // reports as a failure record.
            webContext.getWebDelegate().replaceButtonsJourney();
            webContext.getWebDelegate().replaceButtonsMotor();
        }
    }


    private void savePicture(final Bitmap bitmap) throws JSONException {

        // A null or recycled bitmap only logs a failure record; nothing is written.
        if (bitmap == null || bitmap.isRecycled()) {
            JSONObject jsonObject=new JSONObject();
            if(isMotorTrip){
                jsonObject.put("des","uploadMotorEndTripPictureFailed,bitmap is null");
                LogBuffer.uploadRecord(webContext,"NativeBLE.uploadMotorEndTripPictureFailed",jsonObject.toString());

            }
            else {
                jsonObject.put("des","uploadEndTripPictureFailed,bitmap is null");
                LogBuffer.uploadRecord(webContext,"NativeBLE.uploadEndTripPictureFailed",jsonObject.toString());
            }




            return;
        }
        // The file write and recycle run off the calling thread on the captured bitmap reference.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            public void run() {
                try {
                    mFile = BitmapFileSaver.saveBitmap((Context) webContext,bitmap);
                    LogBuffer.logDebug("dwfregtet","saveBitmap=="+mFile);
                    // The saved bitmap itself: the field may already hold a newer picture.
                    bitmap.recycle();
                    if(isMotorTrip){
                        if(mFile!=null)
                            LogBuffer.uploadRecord(webContext,"NativeBLE.uploadMotorEndTripPicture","{\"des\":\"save Image successful\"}");

                        // Runs for motor trips even when mFile is null.
                        JsBridge.getInstance(webContext).uploadMotorEndPicture();
                    }
                    else{
                        if(mFile!=null)
                            LogBuffer.uploadRecord(webContext,"NativeBLE.uploadEndTripPicture","{\"des\":\"save Image successful\"}");

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void recycleBitmap() {

        // After savePicture recycles the bitmap, the field still points to it; the isRecycled
        // check makes this call skip it.
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            LogBuffer.logDebug("dwfregtet","recycleBitmap");
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
    }

}
