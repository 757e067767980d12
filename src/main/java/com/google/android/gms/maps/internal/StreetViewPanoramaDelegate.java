package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * The remote Street View panorama handed to StreetViewPanoramaReadyCallback;
 * StreetViewPanoramaDelegateProxy is its proxy, with no calls of its own.
 */
public interface StreetViewPanoramaDelegate extends IInterface {
}
