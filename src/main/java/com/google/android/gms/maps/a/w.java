package com.google.android.gms.maps.a;

import android.os.IBinder;

/**
 * Has no calls of its own; u wraps non-local binders in it so callbacks still get an f.
 */
public final class w extends com.google.android.gms.internal.d.BaseProxy implements f {
    w(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    }
}
