package com.google.android.gms.maps.a;

import android.os.IInterface;

/**
 * The only method, ao, gets the single int that ao's dispatch reads from transaction 1.
 */
public interface an extends IInterface {
    void ao(int i);
}
