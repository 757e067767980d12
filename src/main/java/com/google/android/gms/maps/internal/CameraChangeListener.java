/*
 * Declares the single callback that receives a CameraPosition when the camera changes.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Callback sent to the remote side through setOnCameraChangeListener.
 */
public interface CameraChangeListener extends IInterface {
    void onCameraChange(CameraPosition cameraPosition);
}
