package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Also passed to setOnCameraMoveListener, which sends it on code 97.
 */
public interface CameraMoveStartedListener extends IInterface {
    void onCameraMoveStarted();
}
