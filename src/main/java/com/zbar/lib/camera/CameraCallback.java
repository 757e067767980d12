package com.zbar.lib.camera;

import android.hardware.Camera;

/**
 * Receives the JPEG of a taken picture and the page's confirm or recall of it.
 */
public abstract class CameraCallback implements Camera.PictureCallback, PictureListener {

    /**
     * Frees the bitmaps this callback holds.
     */
    public abstract void recycleBitmap();
}
