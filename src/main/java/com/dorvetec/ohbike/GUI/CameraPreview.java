package com.dorvetec.ohbike.GUI;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dorvetec.ohbike.push.PushHolder;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.wxapi.AppContext;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.zbar.lib.camera.b_2;
import com.zbar.lib.camera.d_2;
import com.zbar.lib.camera.e_2;
import com.zbar.lib.camera.g;

/**
 * Shows the camera preview in a SurfaceView placed into the host container at the given child
 * index. Attach and release follow the ON_RESUME and ON_STOP lifecycle events.
 */
public class CameraPreview extends ViewGroup implements LifecycleObserver, SurfaceHolder.Callback {
    private android.content.Context mContext;
    private SurfaceView surfaceView;
    private android.widget.FrameLayout container;
    private int containerIndex;
    public java.lang.Boolean previewAttached = false;
    private java.lang.Boolean surfaceReady = false;
    public int decoderType = 0;
    private b_2 decoderZero;
    private b_2 decoderOne;

    public CameraPreview(android.content.Context context, android.widget.FrameLayout frameLayout, int index) {
        super(context);
        mContext = context;
        container = frameLayout;
        containerIndex = index;

        // Runs in the constructor, so every later d_2.EM() call in this class comes after init.
        d_2.init(mContext);

        surfaceView = new SurfaceView(context);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
    }

    /**
     * Nothing is ever added to this group itself, because the SurfaceView goes into the container.
     * So there is nothing to lay out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * Sizes the surface to the container's current size, so a container not yet laid out gives 0
     * by 0. The callback is registered before addView so that surfaceCreated reaches this object.
     * Repeat calls do nothing while attached.
     */
    public void addPreview() {
        if (!previewAttached) {
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                    container.getWidth(),
                    container.getHeight());
            surfaceView.setLayoutParams(params);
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

    /**
     * Removing the view ends the surface. releaseCamera then unregisters the callback, so a later
     * addPreview registers it exactly once again.
     */
    public void removePreview() {
        if (previewAttached) {
            container.removeView(surfaceView);
            releaseCamera();
            previewAttached = false;
        }
    }

    /**
     * Each decoder is built once per type and then reused, and PushHolder.scanner is pointed at
     * the one in use. Any decoderType other than 0 or 1 does nothing. mContext must be an
     * AppContext here.
     */
    public void startDecoding() {
        d_2 manager = d_2.EM();
        if (manager != null) {
            if (decoderType == 1) {
                if (decoderOne == null) {
                    decoderOne = new g((AppContext)mContext);
                }
                PushHolder.scanner = decoderOne;
                manager.do__3(decoderOne);
            }else if (decoderType == 0) {
                if (decoderZero == null) {
                    decoderZero = new e_2((AppContext)mContext);
                }
                PushHolder.scanner = decoderZero;
                manager.do__3(decoderZero);
            }
        }
    }

    public void pauseDecoding() {
        d_2 manager = d_2.EM();
        if (manager != null) {
            manager.EO();
        }
    }

    private void releaseCamera() {
        d_2.EM().stopPreview();
        d_2.EM().EN();
        surfaceView.getHolder().removeCallback(this);
    }

    private void openCamera(SurfaceHolder holder) {
        if (holder == null) {
            throw new java.lang.IllegalStateException("No SurfaceHolder provided");
        }
        // When the camera is already open, a repeated surfaceCreated does not reopen it.
        if (d_2.EM().isOpen()) {
            return;
        }
        try {
            d_2.EM().do__2(holder, false);

            d_2.EM().startPreview();
            d_2.EM().O(true);
            d_2.EM().ES();

        } catch (java.lang.Exception e) {
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCameraFromSurface();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogBuffer.logDebug("deffefeef", "surfaceChanged");
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        LogBuffer.logDebug("deffefeef", "surfaceDestroyed");
        if (d_2.EM() != null) {
            d_2.EM().O(false);
        }
    }

    public void setScanText(String scanText) {
        if (d_2.EM() != null) {
            d_2.EM().dh(scanText);
        }
    }

    public void resetScan() {
        if (d_2.EM() != null) {
            d_2.EM().nr();
            d_2.EM().ES();
        }
    }

    /**
     * surfaceReady is set only in surfaceCreated and never cleared. So this re-attaches only after
     * a surface has existed once, and the first attach needs an explicit addPreview. mContext must
     * be a WXEntryActivity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogBuffer.logDebug("dwfrefrg", "camera onResume");
        if (surfaceReady && !previewAttached) {
            addPreview();
        }
        ((WXEntryActivity)mContext).webDelegate.refreshPreviewState();
        ((WXEntryActivity)mContext).webDelegate.refreshScanMode();
        ((WXEntryActivity)mContext).webDelegate.refreshFlashState();
        ((WXEntryActivity)mContext).webDelegate.refreshInputState();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogBuffer.logDebug("dwfrefrg", "camera onStop");
        removePreview();
    }

    /**
     * Returns null for a type whose decoder startDecoding has not built yet, and for any type
     * other than 0 or 1.
     */
    public b_2 getDecoder(int type){
        if (type == 1){
            return decoderOne;
        }else if (type == 0){
            return decoderZero;
        }else {
            return null;
        }
    }
}
