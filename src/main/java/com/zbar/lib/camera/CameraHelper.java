/*
 * Provides two hooks around camera open and close; both bodies are empty.
 */
package com.zbar.lib.camera;

/**
 * Hook around the camera's open and close. The torch is set through Camera.Parameters, so nothing
 * else needs to be told.
 */
final class CameraHelper {

    static void onCameraOpened() {
    }

    static void onCameraClosed() {
    }
}
