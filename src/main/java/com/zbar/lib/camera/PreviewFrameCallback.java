/*
 * Hands a single camera preview frame to a Handler as a message whose what is the stored code,
 * arg1 and arg2 the camera resolution width and height, and obj the raw bytes. setHandler arms it
 * for one delivery, and frames arriving while unarmed are only logged.
 */
package com.zbar.lib.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 接收预览帧回调
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
    private static final String TAG = "h";

    private final CameraConfigurator configurator;
    private final boolean oneShot;
    private Handler handler;
    private int messageWhat;

    PreviewFrameCallback(CameraConfigurator configurator, boolean oneShot) {
        this.configurator = configurator;
        this.oneShot = oneShot;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.messageWhat = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configurator.getCameraResolution();
        if (!oneShot) {
            // When oneShot is false, the callback unregisters itself from the camera on its first
            // frame.
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler makes each setHandler call good for one frame.
            handler = null;
        } else {
            Log.d(TAG, "预览返回无数据???什么鬼");
        }
    }
}
