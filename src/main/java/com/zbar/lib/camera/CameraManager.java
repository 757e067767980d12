package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.SensorFocusController;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it. The implementation encapsulates the steps needed to take
 * preview-sized images, which are used for both preview and decoding.
 */
public final class CameraManager implements PreviewListener {

    static final int SDK_INT;
    private Camera camera;
    public boolean previewing;
    private boolean cameraOpened;
    private final CameraConfigurator configManager;
    static {
        // Falls back to 10000 if the version cannot be read, so the SDK checks below then act as
        // on the newest platform.
        int sdkInt = 10000;
        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (NumberFormatException nfe) {
        }
        SDK_INT = sdkInt;
    }
    private final boolean useOneShotPreview;
    private final PreviewFrameCallback previewCallback;

    private static CameraManager instance;
    private final AutoFocusHandler autoFocusHandler;
    /**
     * 1 selects the front camera and 2 the back camera, matching the type argument of openCamera.
     */
    public int cameraFacing = 2;
    public boolean takingPicture = false;
    private SurfaceHolder surfaceHolder;
    private boolean flashChanging = false;
    private boolean switching = false;
    private Context mContext;

    private final SensorFocusController focusController;

    private CameraManager(Context context) {
        this.configManager = new CameraConfigurator(context);
        mContext =context;
        // Use one shot preview on Cupcake and beyond.
        useOneShotPreview = SDK_INT > 3;
        previewCallback = new PreviewFrameCallback(configManager, useOneShotPreview);
        autoFocusHandler = new AutoFocusHandler();
        focusController = new SensorFocusController(context);
    }

    /**
     *
     * @param context The WXEntryActivity hosting the camera; it is kept for later use.
     */
    public static void init(Context context) {
        // Only the first call creates the instance, and later contexts are ignored. getInstance
        // returns null until this has run.
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    /**
     * Gets the CameraManager singleton instance.
     *
     * @return A reference to the CameraManager singleton.
     */
    public static CameraManager getInstance() {
        return instance;
    }
    public  void open(SurfaceHolder holder,boolean isTakePhoto) throws IOException {
        if (camera == null) {
            LogBuffer.logDebug("dewfrrgtge","openDriver");
            // Opening always starts on the back camera.
            camera = openCamera(2);
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);
            surfaceHolder = holder;
            // The configurator setup, the helper notification and the sensor registration run once
            // per open. close clears the flag for the next cycle.
            if (!cameraOpened) {
                cameraOpened = true;
                configManager.initFromCameraParameters(camera);
                CameraHelper.onCameraOpened();
                focusController.register(true);
                LogBuffer.logDebug("dwewfrfgegr","initialized");
                focusController.cameraController = this;
            }
            LogBuffer.logDebug("dewfefwf",camera+"");
        }
        // Parameters are applied on every call, including when the camera was already open.
        configManager.setDesiredCameraParameters(camera,isTakePhoto);
    }

    /**
     * Returns the camera resolution chosen by the configurator.
     * @return
     */
    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    /**
     * Closes the camera driver if still in use.
     */
    public void close() {
        if (camera != null) {

            // The camera field is nulled after release, so the next open call reopens the
            // hardware.
            CameraHelper.onCameraClosed();
            cameraOpened = false;

            camera.release();
            LogBuffer.logDebug("dewfrrgtge","close");
            camera = null;
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }


    /**
     * Stops and restarts the preview, then enables capture again.
     */
    public void restartPreview() {

        if (camera != null) {
            try {
                // The flag is cleared first, so if stopping or starting throws, previewing stays
                // false.
                previewing = false;
                camera.stopPreview();

                camera.startPreview();
                previewing = true;

                // Capture is re-enabled only after the preview is running again.
                focusController.captureEnabled = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    public void setCaptureEnabled(boolean enabled) {
        focusController.captureEnabled = enabled;
    }
    public void takePicture(final Camera.PictureCallback callback) {
        LogBuffer.logDebug("daefwrfrw","takePicture=="+flashChanging+"=="+takingPicture+"=="+switching);
        // A capture in progress makes later calls do nothing until onPictureTaken or a capture
        // callback clears takingPicture.
        if(takingPicture)
            return;
        // This is also skipped while the flash is changing or the camera is switching. In that
        // case takingPicture stays false and no callback follows.
        if (camera != null&&!flashChanging&&!switching) {
            takingPicture=true;
            // Capture stays disabled until restartPreview or setCaptureEnabled(true).
            focusController.captureEnabled = false;
            camera.takePicture(null, null, callback);
        }
    }
    /**
     * Tells the camera to stop drawing preview frames.
     */
    public void stopPreview() {
        try {
            if (camera != null) {
                // A one-shot callback is not left registered, so only the repeating callback needs
                // clearing.
                if (!useOneShotPreview) {
                    camera.setPreviewCallback(null);
                }
                previewing = false;
                camera.stopPreview();
                previewCallback.setHandler(null, 0);
                autoFocusHandler.setHandler(null, 0);
                focusController.unregister();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the camera hardware to send us a single frame from the preview at a lower resolution.
     * When a one-shot frame is available, the Handler provided will be sent a message.
     *
     * @param handler The Handler to send the message to.
     * @param message The what field of the message to be sent.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // This does nothing unless the preview is running.
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // A one-shot callback must be requested again for each frame. The repeating one stays
            // set until stopPreview clears it.
            if (useOneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     *
     * @param handler The Handler to notify when the autofocus completes.
     * @param message The message to deliver.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler.setHandler(handler, message);
            camera.autoFocus(autoFocusHandler);
        }
    }

    /**
     * 更新手电筒  on off torch
     * 切换闪光灯状态
     * @param flashMode
     */
     public void setFlashMode(final String flashMode) {

        // The flash is changed only while the back camera is selected.
        if(cameraFacing==2) {
            LogBuffer.logDebug("daefwrfrw", "changeFlashStatus==" + flashChanging + "==" + takingPicture + "==" + switching);
            if (camera != null && isOpen() &&!flashChanging && !takingPicture && !switching) {
                try {
                    // While this is set, takePicture and switchCamera do nothing. It is reset on
                    // both the success and the exception path.
                    flashChanging = true;
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                    flashChanging = false;
                } catch (Exception e) {
                    flashChanging = false;
                }
            }
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }
    /**
     * 打开相机并获取相机资源
     *
     * @return {@link Camera}
     */
    public    Camera openCamera(int type) {

        Camera localCamera = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int frontIndex = -1;
        int backIndex = -1;
        // With several cameras of one facing, the last index found is used.
        for (int cameraIndex = 0; cameraIndex < numberOfCameras; ++cameraIndex) {
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            }
        }
        // This is recorded even if opening fails, and a type other than 1 or 2 returns null.
        cameraFacing = type;
        if (type==1) {
            if (frontIndex != -1) {
                localCamera = Camera.open(frontIndex);
            }
        } else if (type==2) {
            if (backIndex != -1) {
                localCamera = Camera.open(backIndex);
            }
        }

        return localCamera;
    }
    public void changeToFrontCamera() {

        LogBuffer.logDebug("dewfrrgtge","changeToFrontCamera=="+cameraFacing+"=="+camera);
        if (cameraFacing==2) {
            switchCamera();
        }
    }

    public void switchCamera(){
        try {
            LogBuffer.logDebug("dewfrrgtge","changeCamera=="+flashChanging+"=="+takingPicture+"=="+switching);
            // A switch is refused while a picture is being taken or the flash is changing.
            if (camera != null && surfaceHolder != null && !switching && AppUtils.allowClick(600L)&&!takingPicture&&!flashChanging) {
                LogBuffer.logDebug("ddee",switching+"");
                setFlashMode("off");
                switching = true;
                previewing = false;
                camera.stopPreview();
                camera.release();
                camera = null;
                // This opens the opposite facing to the current one.
                try {
                    if (cameraFacing==1) {
                        camera = openCamera(2);
                    } else if (cameraFacing==2) {
                        camera = openCamera(1);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                previewing = true;
                // Without the opposite camera, or when it fails to open (for example because
                // another app holds it), this falls back to the back camera, which also resets
                // cameraFacing to 2.
                if (camera == null) {
                    camera = openCamera(2);
                }
                camera.setPreviewDisplay(surfaceHolder);
                configManager.setDesiredCameraParameters(camera, false);
                camera.startPreview();
                switching = false;
            }
        } catch (Exception e) {
            // Any failure, including a camera that fails to open, resets the flags here.
            previewing = false;
            switching=false;
            e.printStackTrace();
        }
    }

    public    void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onPreviewStop() {
        // This turns the torch on, which has no effect on the front camera. The context must be a
        // WXEntryActivity, or the casts below throw.
        setFlashMode("torch");
        ((WXEntryActivity)mContext).webDelegate.setLicenseFlashState(1);
        ((WXEntryActivity)mContext).webDelegate.setLicenseV3FlashState(1);
        ((WXEntryActivity)mContext).webDelegate.setJourneyFlashState(1);
        ((WXEntryActivity)mContext).webDelegate.setFlashState(1);
    }

    public void setContinuousFocus() {
        if (camera != null&&previewing) {
            for (String modes : camera.getParameters().getSupportedFocusModes()) {
                if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(modes)) {
                    // A pending autofocus is cancelled before switching to continuous-picture
                    // focus. Nothing changes if that mode is unsupported.
                    camera.cancelAutoFocus();
                    Camera.Parameters parame = camera.getParameters();
                    parame.setFocusMode(modes);
                    camera.setParameters(parame);
                }
            }
        }
    }
}
