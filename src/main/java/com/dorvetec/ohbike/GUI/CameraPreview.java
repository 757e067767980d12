/*
 * Hosts a camera preview SurfaceView inside a given FrameLayout and drives the shared
 * CameraManager through it. addPreview inserts the surface and registers this as its callback;
 * surfaceCreated then opens the camera, starts the preview and enables capture. As a lifecycle
 * observer it removes the preview and closes the camera on ON_STOP, and puts the preview back on
 * ON_RESUME once a surface has been created. takePicture hands a capture chosen by captureType to
 * CameraManager.
 */
package com.dorvetec.ohbike.GUI;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.push.PushHolder;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.PermissionHelper;
import com.dorvetec.ohbike.util.LocaleHelper;
import com.dorvetec.ohbike.wxapi.AppContext;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.zbar.lib.camera.CameraCallback;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.camera.PictureCapture;
import com.zbar.lib.camera.PhotoCapture;

public class CameraPreview extends ViewGroup implements LifecycleObserver, SurfaceHolder.Callback {
    private Context mContext;
    private SurfaceView surfaceView;
    private FrameLayout container;
    private int containerIndex;
    /**
     * Guards addPreview and removePreview so each acts once per attach.
     */
    public Boolean previewAttached = false;
    /**
     * Set by the first surfaceCreated and never reset here, so onResume re-adds the preview only
     * after a surface has existed once.
     */
    private Boolean surfaceReady = false;
    /**
     * Selects the capture in takePicture: 1 for PhotoCapture, 0 for PictureCapture.
     */
    public int captureType = 0;
    private CameraCallback pictureCapture;
    private CameraCallback photoCapture;

    public CameraPreview(Context context, FrameLayout frameLayout, int index) {
        super(context);
        mContext = context;
        container = frameLayout;
        containerIndex = index;

        // Runs in the constructor, so every later CameraManager.getInstance() call in this class comes after init.
        CameraManager.init(mContext);

        surfaceView = new SurfaceView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
    }

    /**
     * Lays out no children; the SurfaceView is placed in container rather than in this group.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public void addPreview() {
        if (!previewAttached) {
            // Sized to the container's current size, which is 0 by 0 if the container has not been
            // laid out yet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    container.getWidth(),
                    container.getHeight());
            surfaceView.setLayoutParams(params);
            // Registered before the view is added so the surfaceCreated callback reaches this
            // object.
            surfaceView.getHolder().addCallback(this);
            container.addView(surfaceView, containerIndex);
            surfaceView.setVisibility(VISIBLE);

            previewAttached = true;
        }
    }

    private void openCameraFromSurface() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        openCamera(surfaceHolder);
    }

    public void removePreview() {
        if (previewAttached) {
            // releaseCamera also unregisters the callback, so the next addPreview runs the whole
            // open sequence again.
            container.removeView(surfaceView);
            releaseCamera();
            previewAttached = false;
        }
    }

    /**
     * Each capture is built once per type and then reused, and PushHolder.pictureListener is
     * pointed at the one in use. Any captureType other than 0 or 1 does nothing. mContext must be
     * an AppContext here.
     */
    public void takePicture() {
        CameraManager manager = CameraManager.getInstance();
        if (manager != null) {
            if (captureType == 1) {
                if (photoCapture == null) {
                    photoCapture = new PhotoCapture((AppContext)mContext);
                }
                PushHolder.pictureListener = photoCapture;
                manager.takePicture(photoCapture);
            }else if (captureType == 0) {
                if (pictureCapture == null) {
                    pictureCapture = new PictureCapture((AppContext)mContext);
                }
                PushHolder.pictureListener = pictureCapture;
                manager.takePicture(pictureCapture);
            }
        }
    }

    public void restartPreview() {
        CameraManager manager = CameraManager.getInstance();
        if (manager != null) {
            manager.restartPreview();
        }
    }

    private void releaseCamera() {
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().close();
        surfaceView.getHolder().removeCallback(this);
    }

    private void openCamera(SurfaceHolder holder) {
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An already open camera is left as is, so a repeated surfaceCreated does not reopen it.
        if (CameraManager.getInstance().isOpen()) {
            return;
        }
        try {
            // Passes false where ScanQRCodeView passes true; any exception from opening or
            // starting the preview falls to the catch below.
            CameraManager.getInstance().open(holder, false);

            CameraManager.getInstance().startPreview();
            CameraManager.getInstance().setCaptureEnabled(true);
            CameraManager.getInstance().setContinuousFocus();

        } catch (Exception e) {
            // As in ScanQRCodeView, the open failure is reported and the settings dialog offered.
            LocaleHelper.getLanguage(mContext);
            PermissionHelper.showSettingsDialog(mContext, mContext.getString(R.string.android_camera_permissions), mContext.getString(R.string.cancel), mContext.getString(R.string.settings), true);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCameraFromSurface();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogBuffer.logDebug("deffefeef", "surfaceChanged");
    }

    /**
     * Only disables capture; the camera stays open until removePreview runs.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogBuffer.logDebug("deffefeef", "surfaceDestroyed");
        if (CameraManager.getInstance() != null) {
            CameraManager.getInstance().setCaptureEnabled(false);
        }
    }

    public void setFlashMode(String flashMode) {
        if (CameraManager.getInstance() != null) {
            CameraManager.getInstance().setFlashMode(flashMode);
        }
    }

    public void switchCamera() {
        if (CameraManager.getInstance() != null) {
            CameraManager.getInstance().switchCamera();
            // Continuous focus is set again after the switch, just as openCamera sets it after
            // opening.
            CameraManager.getInstance().setContinuousFocus();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Runs on every resume; mContext must be a WXEntryActivity for the webDelegate casts
        // below, which run even when the preview is not re-added.
        LogBuffer.logDebug("dwfrefrg", "camera onResume");
        if (surfaceReady && !previewAttached) {
            addPreview();
        }
        ((WXEntryActivity)mContext).webDelegate.replaceTakeButtons();
        ((WXEntryActivity)mContext).webDelegate.replaceTakeButtonsV3();
        ((WXEntryActivity)mContext).webDelegate.replaceTakeButtonsJourney();
        ((WXEntryActivity)mContext).webDelegate.replaceTakeButtonsMotor();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogBuffer.logDebug("dwfrefrg", "camera onStop");
        // Removes the preview and closes the camera, which ON_RESUME undoes.
        removePreview();
    }

    /**
     * Returns null for a type whose capture takePicture has not built yet, and for any type
     * other than 0 or 1.
     */
    public CameraCallback getCapture(int type){
        if (type == 1){
            return photoCapture;
        }else if (type == 0){
            return pictureCapture;
        }else {
            return null;
        }
    }
}
