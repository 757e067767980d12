package com.google.android.gms.maps.a;

import android.os.IInterface;

/**
 * The remote Street View panorama handed to t; w is its proxy, with no calls of its own.
 */
public interface f extends IInterface {
}
