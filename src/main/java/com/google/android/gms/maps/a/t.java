package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface t extends IInterface {
    /**
     * Gets null when the incoming binder is null, as u passes it on unwrapped.
     */
    void do__2(f streetViewPanoramaDelegate);
}
