package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * The only method, ao, gets the single int that ao's dispatch reads from transaction 1.
 */
public interface CameraMoveStartedListener2 extends IInterface {
    void ao(int i);
}
