package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Returned by MapFactoryDelegate; no calls are made on it.
 */
public interface StreetViewPanoramaFragmentDelegate extends IInterface {
}
