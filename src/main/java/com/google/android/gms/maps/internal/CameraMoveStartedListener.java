package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * The only method gets the single int that CameraMoveStartedListenerStub's dispatch reads from
 * transaction 1.
 */
public interface CameraMoveStartedListener extends IInterface {
    void onCameraMoveStarted(int reason);
}
