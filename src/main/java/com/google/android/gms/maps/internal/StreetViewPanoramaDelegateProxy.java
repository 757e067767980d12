/*
 * Typed wrapper that lets a panorama binder from another process be passed around as a
 * StreetViewPanoramaDelegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;

/**
 * Has no calls of its own; StreetViewPanoramaReadyCallbackStub wraps non-local binders in it so
 * callbacks still get a StreetViewPanoramaDelegate.
 */
public final class StreetViewPanoramaDelegateProxy extends com.google.android.gms.internal.d.BaseProxy implements StreetViewPanoramaDelegate {
    StreetViewPanoramaDelegateProxy(IBinder binder) {
        // The descriptor is the same string StreetViewPanoramaReadyCallbackStub queries when it
        // looks for a local panorama object.
        super(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    }
}
