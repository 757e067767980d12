/*
 * Binder-capable callback with one no-argument notification, dispatched by CameraIdleListenerStub
 * on transaction code 1.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

public interface CameraIdleListener extends IInterface {
    void onCameraIdle();
}
