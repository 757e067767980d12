/*
 * Single no-argument callback for camera movement.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Passed to setOnCameraMoveListener, which sends it on code 97.
 */
public interface CameraMoveListener extends IInterface {
    void onCameraMove();
}
